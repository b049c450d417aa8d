/*
 * An IOException subtype, so BaseServerCallback.onFailure reports it with the network message.
 */
package ppkk.punk.sdkcore.domain;

import java.io.IOException;

public class NoNetworkException extends IOException {
}
