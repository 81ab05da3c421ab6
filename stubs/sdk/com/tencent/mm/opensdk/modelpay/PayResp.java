// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk): WeChat pay answer.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
