/*
 * Checks whether a network is present, then asks the User Messaging Platform for the user's
 * consent status on an IO coroutine and reports the outcome through two callbacks. The request's
 * success listener either loads and shows the form or reports the stored status at once, while its
 * failure listener reports false. callBack receives a ConsentResult and onFormShown receives form
 * visibility. Both file-level variables are shared by every call, and each call replaces
 * consentInformation.
 */
@file:JvmName("ConsentHelper")
package app.consent

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Assigned inside the coroutine before requestConsentInfoUpdate, so every listener below reads the
 * instance that made the request.
 */
private lateinit var consentInformation: ConsentInformation
private var consentAllowed : Boolean = false

/**
 * Returns false when the system reports no active network, and true while that network is
 * connected or still connecting.
 */
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetworkInfo
    return activeNetwork != null && activeNetwork.isConnectedOrConnecting
}

fun Activity.showConsentForm(
    debugDeviceId : String,
    callBack : (ConsentResult)  -> Unit,
    onFormShown: (Boolean) -> Unit
) {
    val activity = this

    // check internet before showing consent form
    if(!activity.isNetworkAvailable()){
        // Without a network, callBack gets false and onFormShown is never called on this path.
        callBack(ConsentResult(false))
        return
    }

    CoroutineScope(Dispatchers.IO).launch {

        //get initial time
        val initTime = System.currentTimeMillis()

        //Build debug settings (not applied to the request)
        val debugSettings = ConsentDebugSettings.Builder(activity)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .addTestDeviceHashedId(debugDeviceId)
            .build()


        // Create consent request parameters
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        // Initialize consent information

        consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        // Exactly one of the two listeners that follow handles the outcome, and each of them calls
        // callBack once.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                // Check if the GDPR form should be shown
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED ||
                    consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {

                    // The form is shown only when either the consent status or the privacy-options
                    // requirement is REQUIRED.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->

                        //Set Form Visibility
                        onFormShown(true)
                        // onFormShown(true) runs first, and the posted false runs later, when the
                        // main looper reaches it, so observers see the form as visible and then
                        // hidden.
                        Handler(Looper.getMainLooper()).post {
                            onFormShown(false)
                        }

                        //get Final time
                        val finalTime = System.currentTimeMillis()
                        // Integer division truncates the result, so 2500 ms is logged as 2 sec.
                        val diff = (finalTime - initTime) / 1000
                        Log.e(this.javaClass.name,"Consent: Time took - $diff sec!!")

                        // formError is not read here, so the result depends only on canRequestAds
                        // after the form closes or fails.
                        if (consentInformation.canRequestAds()) {

                            //Result : User Allow
                            callBack(ConsentResult(true))
                            consentAllowed = true
                            Log.e( this.javaClass.name , "Consent: Allowed!!")
                        } else {

                            //Result : User Denied
                            callBack(ConsentResult(false))
                        }
                    }
                } else {
                    // Consent is already settled or not required, so the stored canRequestAds
                    // value becomes the result without showing a form.
                    Log.i(this.javaClass.name,"Consent form not required or already handled")
                    onFormShown(false)
                    callBack(ConsentResult(consentInformation.canRequestAds()))
                }
            },
            { formError ->
                Log.e( this.javaClass.name,"Consent error: ${formError.message}")
                // When the update request fails, visibility is cleared and the result is false.
                onFormShown(false)
                callBack(ConsentResult(false))
            }
        )

        // Runs right after the request is sent, before its listeners fire: consent stored from an
        // earlier session is only noted here, and callBack gets the result once, from a listener.
        if(consentInformation.canRequestAds()){
            Log.e( this.javaClass.name , "Consent: Already allowed!!")
            consentAllowed = true
        }

    }

}
