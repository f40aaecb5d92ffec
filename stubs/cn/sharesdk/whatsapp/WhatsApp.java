package cn.sharesdk.whatsapp;

/**
 * Stand-in for ShareSDK's WhatsApp platform (not available here): its name.
 */
public class WhatsApp {
    public static final String NAME = "WhatsApp";
}
