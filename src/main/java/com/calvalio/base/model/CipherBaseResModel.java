/*
 * Reply with code -662: the server's current RSA public key (cipher_key, PEM) and the hash to
 * put in front of a secret before encrypting it again with that key.
 */
package com.calvalio.base.model;

public class CipherBaseResModel extends BaseResModel {
    public String cipher_key;
    public String hash;
}
