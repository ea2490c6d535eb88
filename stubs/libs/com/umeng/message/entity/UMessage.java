// Stand-in for the Umeng push SDK (not served): one pushed message (notification title/text, or custom payload).
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
    public String custom;
}
