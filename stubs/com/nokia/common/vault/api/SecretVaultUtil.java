package com.nokia.common.vault.api;

/**
 * Stand-in for the secret vault client of the platform, which is not part of this build: a secret
 * is read from the environment variable named by its key.
 */
public final class SecretVaultUtil {

	private static final SecretVaultUtil INSTANCE = new SecretVaultUtil();

	public enum SecretKeys {
		keystore_external_password, truststore_external_password;

		public String getKey() {
			return name();
		}
	}

	private SecretVaultUtil() {
	}

	public static SecretVaultUtil getInstance() {
		return INSTANCE;
	}

	public String getSecret(String key) {
		return System.getenv(key);
	}
}
