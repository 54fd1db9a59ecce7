package jp.fentevan;

import android.security.keystore.KeyGenParameterSpec;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import stub.server.StandIns;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's part before the Application is created: the stand-in servers on loopback, and the device's
 * "AndroidKeyStore" (a software one: RSA key pairs by alias), which Robolectric has none of and KeystoreUtil needs.
 */
public class HostSetup implements TestEnvironmentLifecyclePlugin {
    /**
     * Maps each keystore alias to its RSA pair. Only Generator adds entries, since every setter in
     * Store throws. A second pair made under the same alias replaces the first.
     */
    private static final Map<String, KeyPair> PAIRS = new HashMap<>();

    @Override
    public void onSetupApplicationState() {
        // Placed before the provider check, so the servers are started on every setup, even when
        // the provider is already registered.
        StandIns.startAll();
        // Security holds providers for the whole JVM, so a later setup keeps the registered
        // provider instead of adding a second one.
        if (Security.getProvider("AndroidKeyStore") != null) {
            return;
        }
        // addProvider puts the provider last in preference order, so callers reach these services
        // by naming the provider or the "AndroidKeyStore" type.
        Security.addProvider(new Provider("AndroidKeyStore", "1.0", "software AndroidKeyStore") {
            {
                // Overriding newInstance builds the Store directly rather than looking up the
                // class by its name.
                putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
                    @Override
                    public Object newInstance(Object constructorParameter) {
                        return new Store();
                    }
                });
                // Answers KeyPairGenerator requests for "RSA" made to this provider. Any parameter
                // passed to newInstance is ignored.
                putService(new Service(this, "KeyPairGenerator", "RSA", Generator.class.getName(), null, null) {
                    @Override
                    public Object newInstance(Object constructorParameter) {
                        return new Generator();
                    }
                });
            }
        });
    }

    /**
     * Looks up an alias under the map's lock. It returns null for an alias that has no pair.
     */
    private static KeyPair pair(String alias) {
        synchronized (PAIRS) {
            return PAIRS.get(alias);
        }
    }

    /**
     * Callers must call initialize with a KeyGenParameterSpec before generateKeyPair. Otherwise
     * the pair is stored under the empty alias.
     */
    static class Generator extends KeyPairGeneratorSpi {
        private String alias = "";

        /**
         * The requested key size is ignored, because generateKeyPair always makes 2048-bit keys.
         */
        @Override
        public void initialize(int keysize, SecureRandom random) {
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // Any spec that is not a KeyGenParameterSpec fails here with a ClassCastException.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // Uses the JDK's own SunRsaSign provider for the real key generation.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(2048);
                KeyPair pair = generator.generateKeyPair();
                // Storing the pair makes it visible to every Store instance at once.
                synchronized (PAIRS) {
                    PAIRS.put(alias, pair);
                }
                return pair;
            } catch (Exception e) {
                // A missing algorithm or provider is rethrown unchecked, because generateKeyPair
                // declares no checked exception.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Wraps only a public key, so callers can get the key through the certificate chain. It is not
     * a signed certificate.
     */
    static class Cert extends Certificate {
        private final PublicKey key;

        Cert(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        @Override
        public PublicKey getPublicKey() {
            return key;
        }

        /**
         * Returns the public key's own encoding, not an X.509 certificate structure.
         */
        @Override
        public byte[] getEncoded() {
            return key.getEncoded();
        }

        /**
         * Both verify overloads accept any key without checking anything.
         */
        @Override
        public void verify(PublicKey key) {
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
        }

        @Override
        public String toString() {
            return "device key store certificate";
        }
    }

    /**
     * Holds no state of its own and reads the shared PAIRS map, so every instance sees the same
     * entries.
     */
    static class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = pair(alias);
            return pair == null ? null : pair.getPrivate();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            // A chain always holds a single certificate built from the stored public key, or is
            // null for an unknown alias.
            KeyPair pair = pair(alias);
            return pair == null ? null : new Certificate[] {new Cert(pair.getPublic())};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyPair pair = pair(alias);
            return pair == null ? null : new Cert(pair.getPublic());
        }

        /**
         * No creation time is recorded, so this returns the time of the call for any alias that
         * exists.
         */
        @Override
        public Date engineGetCreationDate(String alias) {
            return pair(alias) == null ? null : new Date();
        }

        /**
         * New entries come only through Generator, so every way of setting an entry throws.
         */
        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        /**
         * Deleting an alias that has no pair does nothing.
         */
        @Override
        public void engineDeleteEntry(String alias) {
            synchronized (PAIRS) {
                PAIRS.remove(alias);
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (PAIRS) {
                // Copies the keys under the lock, so the enumeration is not affected when pairs
                // are added or removed later.
                return Collections.enumeration(new ArrayList<>(PAIRS.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return pair(alias) != null;
        }

        @Override
        public int engineSize() {
            synchronized (PAIRS) {
                return PAIRS.size();
            }
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return pair(alias) != null;
        }

        /**
         * Every entry is a key entry, so no alias counts as a certificate entry.
         */
        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /**
         * Store and load do nothing, because the pairs live only in memory. Loading with any
         * stream, including null, leaves the pairs as they are.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
