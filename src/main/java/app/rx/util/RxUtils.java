package app.rx.util;

import d.c.i_2;
import d.c.p;
import d.c.v.a_2;
import d.c.v.b_2;
import d.c.v.c_2;
import d.c.v.e_2;
import d.c.y.j.f_2;
import app.request.r;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class RxUtils {
   /**
    * Case-sensitive: anything other than exactly "GET" or "HEAD" counts as unsafe.
    */
   public static boolean isUnsafeMethod(String method) {
      return (!method.equals("GET") && !method.equals("HEAD"));
   }

   public static boolean hasRequestBody(String method) {
      // Only these five exact upper-case names report a body.
      return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
   }

   /**
    * "/items" plus query "a=1" gives "/items?a=1". A null query returns the endpoint unchanged.
    */
   public static String buildUrlWithQuery(r url) {
      String endpoint = url.e();
      String query = url.g();
      if (query != null) {
         endpoint += "?" + query;
      }

      return endpoint;
   }

   public static <T> i_2<T> identity(i_2<T> source) {
      return source;
   }

   public static p getSchedulerResult(Callable<p> callable) {
      try {
         // A null result throws inside the try, so it reaches f_2.d like any exception from
         // call().
         return Objects.requireNonNull(callable.call(), "Scheduler Callable result can't be null");
      } catch (Throwable e) {
         throw f_2.d(e);
      }
   }

   public static void reportError(Throwable error) {
      if (error == null) {
         error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
      } else if (!(error instanceof c_2) && !(error instanceof b_2) && !(error instanceof IllegalStateException) && !(error instanceof NullPointerException) && !(error instanceof IllegalArgumentException) && !(error instanceof a_2)) {
         error = new e_2(error);
      }

      error.printStackTrace();
      Thread currentThread = Thread.currentThread();
      Thread.UncaughtExceptionHandler exceptionHandler = currentThread.getUncaughtExceptionHandler();
      exceptionHandler.uncaughtException(currentThread, error);
   }

}
