// Stand-in for the Pangle (ByteDance) ad SDK's TTCustomController: the type alone, as TbInitConfig holds it.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
}
