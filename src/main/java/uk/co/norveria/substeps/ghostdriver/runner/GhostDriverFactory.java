/*
 * Builds a PhantomJS WebDriver for the substeps runner by turning options from the shared
 * GhostDriverSubstepsConfiguration.PROPERTIES object into desired capabilities. Each
 * createWebDriver call builds a new driver through createGhostDriver.
 */
package uk.co.norveria.substeps.ghostdriver.runner;

import com.technophobia.webdriver.substeps.runner.DriverType;
import com.technophobia.webdriver.substeps.runner.WebDriverFactory;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.phantomjs.PhantomJSDriver;
import org.openqa.selenium.remote.DesiredCapabilities;

import uk.co.norveria.substeps.ghostdriver.properties.GhostDriverSubstepsConfiguration;

public class GhostDriverFactory implements WebDriverFactory {
    @Override
    public WebDriver createWebDriver() {
        return createGhostDriver();
    }

    @Override
    public DriverType driverType() {
        // Returns a DriverType whose single method always answers true.
        return () -> true;
    }

    private WebDriver createGhostDriver() {
        final GhostDriverSubstepsConfiguration properties = GhostDriverSubstepsConfiguration.PROPERTIES;

        final DesiredCapabilities desiredCapabilities = DesiredCapabilities.phantomjs();

        // Each setting is added under its own key, so a key
        // "userAgent" becomes "phantomjs.page.settings.userAgent".
        properties.getPhantomJsPageSettings()
                .forEach((setting, value) -> desiredCapabilities.setCapability("phantomjs.page.settings." + setting, value));

        // Headers use the same prefixing as page settings, so a header "X-Test" becomes
        // "phantomjs.page.customHeaders.X-Test".
        properties.getPhantomJsPageCustomHeaders()
                .forEach((header, value) -> desiredCapabilities.setCapability("phantomjs.page.customHeaders." + header, value));

        // These four options are optional, so each capability is set only when its value is
        // present and is otherwise left unset.
        properties.getPhantomJsBinaryPath()
                .ifPresent(s -> desiredCapabilities.setCapability("phantomjs.binary.path", s));

        properties.getPhantomJsBinaryCliArgs()
                .ifPresent(s -> desiredCapabilities.setCapability("phantomjs.cli.args", s));

        properties.getPhantomJsGhostDriverPath()
                .ifPresent(s -> desiredCapabilities.setCapability("phantomjs.ghostdriver.path", s));

        properties.getPhantomJsGhostDriverCliArgs()
                .ifPresent(s -> desiredCapabilities.setCapability("phantomjs.ghostdriver.cli.args", s));

        // The driver starts from the capabilities gathered above, so every setting must be added
        // before this line.
        return new PhantomJSDriver(desiredCapabilities);
    }
}
