package com.lv.imanara.core.maapi.result.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/*
 * プッシュ履歴
 */
@Root(name = "push_history", strict = false)
public class PushHistory {
    /* タイトル */ @Element(name = "push_title", required = false) public String pushTitle;
    /* 本文 */ @Element(name = "message", required = false) public String message;
    // 送信日時（yyyyMMddHHmmss）
    /* 送信日時 */ @Element(name = "send_date", required = false) public String sendDate;
    /* 画像URL */ @Element(name = "image_url", required = false) public String imageUrl;
    /* 画像縦横比 */ @Element(name = "image_aspect_ratio", required = false) public String imageAspectRatio;
    // 遷移先コマンド
    /* 遷移先 */ @Element(name = "trans", required = false) public String trans;
}
