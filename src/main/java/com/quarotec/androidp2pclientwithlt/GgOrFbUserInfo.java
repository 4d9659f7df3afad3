/*
 * Carries one Google or Facebook sign-in's profile and tokens; callers fill it through setters,
 * and only userId, email and idToken can be read back from it.
 */
package com.quarotec.androidp2pclientwithlt;

/** A Google (ltype 1) or Facebook (ltype 2) sign-in, as handed to the account server. */
public class GgOrFbUserInfo {
    /**
     * All text fields stay null until set; setters store values as given, without checks.
     */
    private String avatar, userId, email, idToken, serverAuthCode, name, familyName, givenName, region;
    /**
     * Both ints default to 0 when never set; emailVerified is an int flag rather than a boolean.
     */
    private int ltype, emailVerified;

    public void setAvatar(String avatar) { this.avatar = avatar; }

    public void setLtype(int ltype) { this.ltype = ltype; }

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public void setEmailVerified(int emailVerified) { this.emailVerified = emailVerified; }

    public String getIdToken() { return idToken; }

    public void setIdToken(String idToken) { this.idToken = idToken; }

    public void setServerAuthCode(String serverAuthCode) { this.serverAuthCode = serverAuthCode; }

    public void setName(String name) { this.name = name; }

    public void setFamilyName(String familyName) { this.familyName = familyName; }

    public void setGivenName(String givenName) { this.givenName = givenName; }

    public void setRegion(String region) { this.region = region; }
}
