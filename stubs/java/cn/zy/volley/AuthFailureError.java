// Stand-in: Volley's AuthFailureError under the package name the app uses; a com.android.volley.AuthFailureError.
package cn.zy.volley;

public class AuthFailureError extends com.android.volley.AuthFailureError {
}
