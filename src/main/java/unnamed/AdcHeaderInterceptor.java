package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds the app platform header and the Accept-Language header, logs the outgoing
 * request headers and maps unsuccessful responses to {@link NetworkException} error types.
 */
public final class AdcHeaderInterceptor implements HttpInterceptor {
  public final HttpClient client;
  public final String platform;
  public final DependencyProvider languageSupplier;

  public AdcHeaderInterceptor(final HttpClient client, final String platform,
      final DependencyProvider languageSupplier) {
    this.client = client;
    this.platform = platform;
    this.languageSupplier = languageSupplier;
  }

  /**
   * Every throwable, including the IOException built below, leaves through sneakyThrow unchanged,
   * even though none is declared.
   */
  @Override public HttpResponse intercept(final InterceptorChain chain) {
    try {
      String requestContextType = "Content-Type";
      String requestContextLen = "Content-Length";
      NetworkException.ErrorType code;
      final HttpRequest request = chain.request;
      final RequestUrl url = request.url;
      final String method = request.method;
      final RequestPayload body = request.body;
      Map tags;
      if (request.tags.isEmpty()) {
        tags = new LinkedHashMap<>();
      } else {
        tags = new LinkedHashMap<>(request.tags);
      }
      final HeaderList.Builder headerBuilder = request.headers.newBuilder();
      headerBuilder.add("Abbott-ADC-App-Platform", platform);
      // The language value is fetched on every request.
      headerBuilder.add("Accept-Language", (String) languageSupplier.get());
      if (url == null) {
        throw new IllegalStateException("url == null");
      }
      final HeaderList newHeaders = headerBuilder.build();
      final Map requestTags;
      // The tags are copied into an unmodifiable map, so later changes to tags don't reach the new
      // request.
      if (tags.isEmpty()) {
        requestTags = Collections.emptyMap();
      } else {
        requestTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
      }
      final HttpRequest requestNewYu = new HttpRequest(url, method, newHeaders, body, requestTags);
      final HeaderList headers = requestNewYu.headers;
      // Headers are stored as flat name/value pairs, so the count is half the array length.
      // Content-Type and Content-Length are not logged.
      final int headerCount = headers.namesAndValues.length / 2;
      for (int i = 0; i < headerCount; i++) {
        if (!requestContextType.equalsIgnoreCase(headers.name(i)) &&
            !requestContextLen.equalsIgnoreCase(headers.name(i))) {
          Logger3.forTag("AdcHttpLogging").log(headers.name(i) + ": " + headers.value(i));
        }
      }
      Logger3.forTag("AdcHttpLogging").log("<---------- Done with outgoing NewYu request ------------>");
      try {
        final HttpResponse response=chain.proceed(requestNewYu);
        if(!response.isSuccessful()) {
          // The body is read before the code is mapped, so the exception message carries the
          // server's response.
          final  String  errorResponse=response.body.string();
          Logger3.forTag("AdcHttpLogging").log("Response error code: %s",response.code);
          switch(response.code) {
          case 500:
            code=NetworkException.ErrorType.HTTP_INTERNAL_SERVER_ERROR;
            break;
          case 503:
            code=NetworkException.ErrorType.HTTP_SERVICE_UNAVAILABLE;
            break;
          case 408:
            code=NetworkException.ErrorType.HTTP_REQUEST_TIMEOUT;
            break;
          case 404:
          // 404 and 410 both count as page not found. Any other unsuccessful code maps to
          // HTTP_OTHER_NETWORK_ERROR.
          case 410:
            code=NetworkException.ErrorType.HTTP_PAGE_NOT_FOUND;
            break;
          default:
            code=NetworkException.ErrorType.HTTP_OTHER_NETWORK_ERROR;
          }
          throw new NetworkException(code,errorResponse);
        }
        return response;
      }catch(final Throwable ex){
        if(ex instanceof NetworkException){
          throw new IOException(((NetworkException)ex).errorType.toString(),ex);
        }
        throw new IOException("HTTP_OTHER_NETWORK_ERROR",ex);
      }
    } catch (final Throwable undeclared) {
      throw AdcHeaderInterceptor.<RuntimeException>sneakyThrow(undeclared);
    }
  }

  /** Rethrows any throwable, including checked exceptions, without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    // The cast is unchecked because of erasure, so a checked exception passes through as is.
    throw (T) thrown;
  }

}
