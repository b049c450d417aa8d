// Stand-in for the host framework's (QuickSDK) error-report categories, for building and running this SDK here; not shipped.
package com.quicksdk.ex;

public enum ExNode {
    INIT, LOGIN, LOGOUT, PAY, EXIT
}
