package app.core;

/**
 * The police-report flow under the name some callers use: it is {@link MainHandler3}, whose
 * statics (mainHandler, sendReport, showMessage, showTwoFactorPrompt, sendDetailReport) it inherits.
 */
public abstract class PoliceReportHelper extends MainHandler3 {
}
