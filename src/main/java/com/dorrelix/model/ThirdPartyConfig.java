/*
 * One entry of the third-party SDK configuration list that /api/config/jump returns. Nothing in
 * the SDK reads its fields, so it declares none.
 */
package com.dorrelix.model;

public class ThirdPartyConfig {
}
