// Stand-in for Google's User Messaging Platform (consent) SDK: consent is not required here.
package com.google.android.ump;

/**
 * Stand-in for the consent SDK's form error. No consent request fails here, so none is made.
 */
public abstract class FormError {
    public abstract String getMessage();
}
