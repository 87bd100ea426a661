/*
 * Checks that GhostDriverFactory builds a working driver from the environment bundle. It copies a
 * PhantomJS binary from the classpath to target/phantomjs and makes it executable. It then loads a
 * blank page and compares the reported user agent.
 */
package uk.co.norveria.substeps.ghostdriver.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;

public class GhostDriverFactoryTest {
    @Test
    public void createsPhantomJsDriverFromTheEnvironmentFile() throws Exception {
        // On other architectures the test is skipped rather than failed.
        assumeTrue("amd64".equals(System.getProperty("os.arch")));
        final File phantomJs = new File("target/phantomjs");
        // If the resource is missing, in is null and Files.copy throws NullPointerException.
        try (InputStream in = getClass().getResourceAsStream("/bin/phantomjs")) {
            Files.copy(in, phantomJs.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // A file copied from a stream does not carry an execute bit, so it has to be set here.
        phantomJs.setExecutable(true);

        final WebDriver driver = new GhostDriverFactory().createWebDriver();
        try {
            driver.get("about:blank");
            assertEquals("GhostDriverTest AppleWebKit/538.1",
                    ((JavascriptExecutor) driver).executeScript("return navigator.userAgent;"));
        } finally {
            // The driver quits in finally so the PhantomJS process stops even when the assertion
            // fails.
            driver.quit();
        }
    }
}
