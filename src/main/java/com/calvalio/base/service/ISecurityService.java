/*
 * RSA encryption of secrets before they are sent: the login password, game data such as an ID
 * number, and a new password. Each map holds the cipher text under "rsa_cipher_str", or, when it
 * could not be made, "rsa_code" and "rsa_message"; null when the service could not run at all.
 */
package com.calvalio.base.service;

import java.util.HashMap;
import java.util.Map;

public interface ISecurityService {
    Map<String, String> rsaLoginEncrypt(String plain);

    HashMap<String, String> rsaGameEncrypt(String plain);

    HashMap<String, String> rsaForgotPwdEncrypt(String plain);
}
