/*
 * Kind of request; ConnectFactory picks the connection class from it.
 */
package ppkk.union.http.core;

public enum RequestType {
    String, JSON, FileUpload, Download;
}
