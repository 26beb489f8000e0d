package app.consent

/**
 * The outcome that showConsentForm hands its callBack: whether ads may be requested.
 */
class ConsentResult(val allowed: Boolean)
