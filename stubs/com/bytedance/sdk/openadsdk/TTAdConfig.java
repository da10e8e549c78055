// Stand-in for the Pangle (ByteDance) ad SDK's TTAdConfig: the type alone, as TbInitConfig holds it.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
}
