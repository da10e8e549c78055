// Stand-in for the Kuaishou ad SDK's KsCustomController: the type alone, as TbInitConfig holds it.
package com.kwad.sdk.api;

public abstract class KsCustomController {
}
