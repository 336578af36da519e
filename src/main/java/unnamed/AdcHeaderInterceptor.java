/*
 * Adds a platform header and an Accept-Language header to every outgoing HTTP request, logs the
 * resulting headers apart from Content-Type and Content-Length, then sends the request down the
 * chain. A response that is not successful (status outside 200–299) has its body read and its
 * status code mapped to a NetworkException error type. That exception, or any other failure while
 * proceeding, is wrapped in an IOException whose message names the error type.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app platform header and the Accept-Language header, logs the outgoing
 * request headers and maps unsuccessful responses to {@link NetworkException} error types.
 */
public final class AdcHeaderInterceptor implements Interceptor {
  public final OkHttpClient client;
  public final String platform;
  /**
   * Its get() result is cast to String for Accept-Language, so it must yield a String; anything
   * else throws ClassCastException before the inner try, and the outer catch rethrows it
   * unchanged.
   */
  public final DependencyProvider languageSupplier;

  public AdcHeaderInterceptor(final OkHttpClient client, final String platform,
      final DependencyProvider languageSupplier) {
    this.client = client;
    this.platform = platform;
    this.languageSupplier = languageSupplier;
  }

  @Override public Response intercept(final Interceptor.Chain chain) {
    try {
      String requestContextType = "Content-Type";
      String requestContextLen = "Content-Length";
      NetworkException.ErrorType code;
      final Request request = chain.request();
      final Headers.Builder headerBuilder = request.headers().newBuilder();
      // add appends rather than replaces, so a header of the same name already on the request is
      // kept and sent alongside the new value.
      headerBuilder.add("Abbott-ADC-App-Platform", platform);
      headerBuilder.add("Accept-Language", (String) languageSupplier.get());
      final Headers newHeaders = headerBuilder.build();
      // newBuilder keeps the url, method, body and tags of the original request.
      final Request requestNewYu = request.newBuilder().headers(newHeaders).build();
      final Headers headers = requestNewYu.headers();
      // Content-Type and Content-Length are not logged.
      final int headerCount = headers.size();
      for (int i = 0; i < headerCount; i++) {
        if (!requestContextType.equalsIgnoreCase(headers.name(i)) &&
            !requestContextLen.equalsIgnoreCase(headers.name(i))) {
          Logger3.forTag("AdcHttpLogging").log(headers.name(i) + ": " + headers.value(i));
        }
      }
      Logger3.forTag("AdcHttpLogging").log("<---------- Done with outgoing NewYu request ------------>");
      try {
        final Response response=chain.proceed(requestNewYu);
        if(!response.isSuccessful()) {
          // The body is read before the status switch because it becomes the exception message;
          // string() consumes the body, so it cannot be read again later.
          final  String  errorResponse=response.body().string();
          Logger3.forTag("AdcHttpLogging").log("Response error code: %s",response.code());
          // For example 410 is reported like 404 as HTTP_PAGE_NOT_FOUND, while 401 or 502 fall to
          // HTTP_OTHER_NETWORK_ERROR.
          switch(response.code()) {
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
          case 410:
            code=NetworkException.ErrorType.HTTP_PAGE_NOT_FOUND;
            break;
          default:
            code=NetworkException.ErrorType.HTTP_OTHER_NETWORK_ERROR;
          }
          // Thrown inside the inner try, so the catch below turns it into an IOException carrying
          // the error type name and keeps the NetworkException as its cause.
          throw new NetworkException(code,errorResponse);
        }
        return response;
      }catch(final Throwable ex){
        if(ex instanceof NetworkException){
          throw new IOException(((NetworkException)ex).errorType.toString(),ex);
        }
        // Failures from proceed() or from reading the body have no error type, so they get this
        // fixed message with the original throwable as the cause.
        throw new IOException("HTTP_OTHER_NETWORK_ERROR",ex);
      }
    } catch (final Throwable undeclared) {
      // IOException is checked and intercept declares no exceptions, so sneakyThrow lets it escape
      // unchecked; returning RuntimeException lets this line read as a throw.
      throw AdcHeaderInterceptor.<RuntimeException>sneakyThrow(undeclared);
    }
  }

  /** Rethrows any throwable, including checked exceptions, without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    // T is erased at runtime, so this cast performs no check and the original throwable propagates
    // exactly as it was caught.
    throw (T) thrown;
  }

}
