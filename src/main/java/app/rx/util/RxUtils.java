/*
 * Static helpers for HTTP method checks, for building a path-and-query string from an OkHttp URL,
 * and for RxJava plumbing. The RxJava helpers check a scheduler factory's result and report errors
 * that can't be delivered to the current thread's uncaught exception handler.
 */
package app.rx.util;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.internal.util.ExceptionHelper;
import okhttp3.HttpUrl;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class RxUtils {
   public static boolean isUnsafeMethod(String method) {
      // Comparison is case-sensitive: anything but exact "GET" or "HEAD" counts, so "get" or
      // "OPTIONS" return true.
      return (!method.equals("GET") && !method.equals("HEAD"));
   }

   public static boolean hasRequestBody(String method) {
      // Only these five exact upper-case names return true; others, such as "GET" or "OPTIONS",
      // return false.
      return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
   }

   public static String buildUrlWithQuery(HttpUrl url) {
      String endpoint = url.encodedPath();
      String query = url.encodedQuery();
      // Scheme, host and port are dropped: path "/a/b" with query "x=1" gives "/a/b?x=1", and
      // without a query just "/a/b".
      if (query != null) {
         endpoint += "?" + query;
      }

      return endpoint;
   }

   public static <T> Observable<T> identity(Observable<T> source) {
      return source;
   }

   public static Scheduler getSchedulerResult(Callable<Scheduler> callable) {
      try {
         // A null result throws inside the try, so it reaches ExceptionHelper.wrapOrThrow like any
         // exception from call().
         return Objects.requireNonNull(callable.call(), "Scheduler Callable result can't be null");
      } catch (Throwable e) {
         throw ExceptionHelper.wrapOrThrow(e);
      }
   }

   public static void reportError(Throwable error) {
      if (error == null) {
         error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
      } else if (!(error instanceof OnErrorNotImplementedException) && !(error instanceof MissingBackpressureException) && !(error instanceof IllegalStateException) && !(error instanceof NullPointerException) && !(error instanceof IllegalArgumentException) && !(error instanceof CompositeException)) {
         error = new UndeliverableException(error);
      }

      error.printStackTrace();
      Thread currentThread = Thread.currentThread();
      Thread.UncaughtExceptionHandler exceptionHandler = currentThread.getUncaughtExceptionHandler();
      exceptionHandler.uncaughtException(currentThread, error);
   }

}
