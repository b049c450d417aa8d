/*
 * Bundles what one task needs: url, HTTP method, parameters and callback, plus its own
 * PKGameHttpRequester with the default 5 s connect and 20 s read timeouts.
 */
package ppkk.hnxd.pksuper.protocol;

public class PKGameHttpEngineInfo {
    final PKGameHttpResponseInterface handler;
    final PKGameHttpRequester requester;
    final String url;
    final PKGameHttpMethod httpMethod;
    final PKGameHttpSignGenerator requestParams;

    PKGameHttpEngineInfo(String url, PKGameHttpMethod method, PKGameHttpSignGenerator params, PKGameHttpResponseInterface responseInterface) {
        handler = responseInterface;
        requester = new PKGameHttpRequester();
        this.url = url;
        this.httpMethod = method;
        this.requestParams = params;
    }
}
