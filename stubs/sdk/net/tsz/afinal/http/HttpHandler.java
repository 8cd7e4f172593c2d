// Stand-in for afinal's HttpHandler: the handle FinalHttp returns for a request it runs in the background.
package net.tsz.afinal.http;

public class HttpHandler<T> {
}
