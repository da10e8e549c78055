// Stand-in for the BeiZi ad SDK's BeiZiCustomController: the type alone, as TbInitConfig holds it.
package com.beizi.fusion;

public abstract class BeiZiCustomController {
}
