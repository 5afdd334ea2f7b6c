// Stand-in for the payment SDK's (outside this app) base reply type.
package com.sellerix.sdk.lib.model;

public class ApiResponse {
}
