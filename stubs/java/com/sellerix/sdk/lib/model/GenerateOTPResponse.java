// Stand-in for the payment SDK's (outside this app) OTP reply type.
package com.sellerix.sdk.lib.model;

public class GenerateOTPResponse {
}
