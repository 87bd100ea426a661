/*
 * Reads PhantomJS launch settings from a resource bundle named by the "environment" system
 * property, or "localhost" when that property is unset. A single enum constant holds the bundle,
 * loaded once when the enum is first used. Single settings go through value, which gives an empty
 * Optional for absent or blank keys. Argument lists are split on whitespace, and page settings and
 * headers are gathered by key prefix.
 */
package uk.co.norveria.substeps.ghostdriver.properties;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;

public enum GhostDriverSubstepsConfiguration {
    PROPERTIES;

    /**
     * ResourceBundle.getBundle throws MissingResourceException when no bundle matches, which fails
     * initialisation of PROPERTIES itself.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle(System.getProperty("environment", "localhost"));

    public Map<String, String> getPhantomJsPageSettings() {
        return withPrefix("phantomjs.page.settings.");
    }

    public Map<String, String> getPhantomJsPageCustomHeaders() {
        return withPrefix("phantomjs.page.customHeaders.");
    }

    public Optional<String> getPhantomJsBinaryPath() {
        return value("phantomjs.binary.path");
    }

    public Optional<String[]> getPhantomJsBinaryCliArgs() {
        // Because value has already trimmed, " --a  --b " splits into ["--a", "--b"] with no
        // leading empty element.
        return value("phantomjs.cli.args").map(s -> s.split("\\s+"));
    }

    public Optional<String> getPhantomJsGhostDriverPath() {
        return value("phantomjs.ghostdriver.path");
    }

    public Optional<String[]> getPhantomJsGhostDriverCliArgs() {
        return value("phantomjs.ghostdriver.cli.args").map(s -> s.split("\\s+"));
    }

    private Map<String, String> withPrefix(final String prefix) {
        final Map<String, String> values = new HashMap<>();
        for (final String key : bundle.keySet()) {
            if (key.startsWith(prefix)) {
                // The prefix is stripped, so "phantomjs.page.settings.userAgent" becomes
                // "userAgent". Values are not trimmed here, unlike value, and no match gives an
                // empty map.
                values.put(key.substring(prefix.length()), bundle.getString(key));
            }
        }
        return values;
    }

    private Optional<String> value(final String key) {
        // A value of "  " trims to "" and is filtered out, the same as a missing key.
        return Optional.of(key).filter(bundle::containsKey).map(bundle::getString).map(String::trim).filter(s -> !s.isEmpty());
    }
}
