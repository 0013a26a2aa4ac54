/*
 * Installs a foreign certificate as the app's signature in the shadow package manager. It then
 * checks that SignCheckUtil computes that certificate's SHA1 fingerprint and refuses it as a
 * signature.
 */
package cn.valratia.util;

import android.content.Context;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSigningInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignCheckUtilTest {
    /** A self-signed certificate that is neither the release nor the channel one. */
    private static final String FOREIGN_CERT = "MIIBOTCB4KADAgECAgkAy0hxsJzQalMwCgYIKoZIzj0EAwIwEDEOMAwGA1UEAxMFT3RoZXIwIBcNMjYxMjE3MDAyNTUwWhgP"
            + "MjEyNjExMjMwMDI1NTBaMBAxDjAMBgNVBAMTBU90aGVyMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE9YyjlVQT6xzVyxcS6xlJEaKUOyQ3BTJCzGzE"
            + "l3x/4+Kw003xyBMJ+GdUs+kBMBxfI3N/S7LvUP/AAePZf91Nf6MhMB8wHQYDVR0OBBYEFL8dE3fChBley766SlQTKT6SGIM3MAoGCCqGSM49BAMCA0gA"
            + "MEUCIQCaMpw4bjUlTwpBV8cUhq/3X5/+J9wzDOY6fUH9C8j4uwIgDYHvYZkX0sksMFEW90k616nfvMdZ5fkdZIMpQmJ5GrA=";
    @Test
    public void fingerprintsAreComputedAndAForeignCertificateIsRefused() {
        Context app = RuntimeEnvironment.getApplication();
        // SigningInfo is created through the shadow API and given one Signature made from the
        // Base64-decoded certificate bytes.
        SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        ((ShadowSigningInfo) Shadow.extract(signingInfo)).setSignatures(
                new Signature[]{new Signature(Base64.decode(FOREIGN_CERT, Base64.DEFAULT))});
        // Assigning signingInfo on the package manager's stored package info makes signature
        // lookups for this package return the foreign certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signingInfo;
        // "SHA1" selects the digest. The hash is written as upper-case hex byte pairs joined by
        // colons, 20 pairs for SHA1.
        SignCheckUtil sha1 = new SignCheckUtil(app, "SHA1");
        assertEquals("6B:99:2D:94:D4:D6:06:A5:D5:D4:F7:F0:9D:16:E2:3A:5E:82:77:47", sha1.getSignatureHash());
        // The fingerprint matches none the class accepts, so validation fails.
        assertFalse(sha1.isSignatureValid());
    }
}
