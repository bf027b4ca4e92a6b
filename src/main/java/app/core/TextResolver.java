package app.core;

/**
 * Looks up a string resource for the readiness texts (ReadinessReport.resolver): the resource id
 * and its format arguments give the localized text, or null to use the built-in German text.
 */
public interface TextResolver {
    Object invoke(int id, Object[] args);
}
