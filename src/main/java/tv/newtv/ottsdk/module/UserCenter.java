/*
 * The user center module that NewtvSdk creates and getUCObj returns; its calls live in the uc
 * package's flows.
 */
package tv.newtv.ottsdk.module;

public class UserCenter {
}
