/*
 * Contract for request parameters that sign themselves and serialize to a JSON body.
 */
package ppkk.hnxd.pksuper.protocol;

public interface IPKGameHttpSignGenerator {
    String generateSignString(String requestMethod, String api);
    String toJsonObject();
}
