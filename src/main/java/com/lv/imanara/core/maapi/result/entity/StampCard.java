/*
 * Models one stamp card from a "stamp_card" XML element and derives the user's progress from two
 * counts. stampCount is the number of stamps needed per round, and checkedInStampCount is the
 * running total across all rounds. Every progress method divides by stampCount or takes the
 * remainder by it, so stampCount must be non-zero; zero makes those methods throw
 * ArithmeticException. isCheckable separately tests whether the current JST time lies between the
 * card's start and end dates.
 */
package com.lv.imanara.core.maapi.result.entity;

import com.lv.imanara.core.base.util.MADateTimeUtil;

import java.util.List;

import org.joda.time.DateTime;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/*
 * スタンプカードのデータ構造
 */
@Root(name = "stamp_card", strict = false)
public class StampCard {
    /* スタンプカードID */ @Element(name = "card_id") public String cardId;
    // ヘッダー画像
    /* ヘッダー画像 */ @Element(name = "header_image", required = false) public String headerImage;
    // カードタイトル
    /* カードタイトル */ @Element(name = "card_title", required = false) public String cardTitle;
    // スタンプカードの説明テキスト
    /* スタンプカードの説明 */ @Element(name = "card_description", required = false) public String cardDescription;
    // スタンプカードの説明リンク先URL
    /* スタンプカードリンク先URL */ @Element(name = "card_description_url", required = false) public String cardDescriptionUrl;
    // スタンプ済み状態のスタンプ単体の画像
    /* スタンプ済みスタンプ画像 */ @Element(name = "after_stamp_image", required = false) public String afterStampImage;
    // 未スタンプの状態のスタンプの画像
    /* 未スタンプスタンプ画像 */ @Element(name = "before_stamp_image", required = false) public String beforeStampImage;
    // スタンプ済み状態の最終回スタンプ単体の画像
    /* スタンプ済み最終回スタンプ画像 */ @Element(name = "after_final_stamp_image", required = false) public String afterFinalStampImage;
    // 未スタンプの状態の最終回スタンプの画像
    /* 未スタンプ最終回スタンプ画像 */ @Element(name = "before_final_stamp_image", required = false) public String beforeFinalStampImage;
    // スタンプカードの注意事項テキスト
    /* 注意事項 */ @Element(name = "notice_text", required = false) public String noticeText;
    // 商品交換の最終期限日時（yyyy-mm-dd HH:MM:ss）
    /* 商品交換の最終期限日時 */ @Element(name = "exchange_limit_date") public String exchangeLimitDate;
    // スタンプカードの開始日時（yyyy-mm-dd HH:MM:ss）
    /* スタンプカードの開始日時 */ @Element(name = "card_start_date") public String cardStartDate;
    // スタンプカードの終了日時（yyyy-mm-dd HH:MM:ss）
    /* スタンプカードの終了日時 */ @Element(name = "card_end_date") public String cardEndDate;
    // 完了フラグ（1:完了,0:未完了）切りの良い数以上スタンプを押して交換等対応
    /* 完了フラグ */ @Element(name = "is_completed") public boolean isCompleted;
    // このスタンプカードで成立に必要なスタンプ数
    /* スタンプカードのスタンプ数 */ @Element(name = "stamp_count") public int stampCount;
    // スタンプ状態（ユーザに紐付く、回ではない絶対値）
    // 1回がスタンプ5個とした場合に、最初からやってスタンプが8個の場合
    /* チェックインしたスタンプ数 */ @Element(name = "checked_in_stamp_count") public int checkedInStampCount;
    // スタンプカードに関連づくプレゼント（なければnull or 空）
    /* プレゼントデータ */ @ElementList(inline = true, name = "prize_data", required = false) public List<PrizeData> prizeDataList;
    // スタンプカードに関連づくイコラ情報（なければnull/空）
    /* イコラ情報 */ @ElementList(inline = true, name = "equip_group", required = false) public List<EquipGroup> equipGroupList;
    // 接客用登録画面URL
    /* 接客用登録画面URL */ @Element(name = "entry_url", required = false) public String entryUrl;


    // 以下ロジック部

    /**
     * 現在達成済みの回数
     * @return 達成回数
     */
    public int getCompleteNumberOfTimes() {
        // Integer division counts finished rounds. With 5 stamps per round, a total of 8 gives 1,
        // a total of 10 gives 2, and a total of 0 gives 0.
        return this.checkedInStampCount / this.stampCount; // つまり、一度もスタンプをためていない場合、この値は0
    }

    /**
     * 現在達成済みの回数でのチェックイン済みスタンプ数
     * @return チェックイン済みスタンプ数
     */
    public int getCheckedInStampCountOfThisTime() {
        // Right after a round is finished the plain remainder is 0, so this case reports a full
        // card instead.
        if(isJustCleared()) {
            // 達成直後は最後まで済んでいるはず
            return this.stampCount;
        } else {
            // Stamps in the round in progress. With 5 per round, a total of 8 gives 8 % 5 = 3, and
            // a total of 0 gives 0.
            return this.checkedInStampCount % this.stampCount;
        }
    }

    /**
     * 現在達成済みの回数が終わるのに必要なスタンプ数
     * @return 必要スタンプ数
     */
    public int getRemainStampCountOfThisTime() {
        // With 5 per round, a total of 8 leaves 2. A total of 10 leaves 0, because the
        // just-cleared branch reports 5 rather than 0.
        return this.stampCount - this.getCheckedInStampCountOfThisTime();
    }

    /**
     * 交換可能か？
     * @return true:交換可能
     */
    public boolean isExchangable() {
        // Counted over the whole history, so it stays true after a new round starts. For example,
        // a total of 6 with 5 per round is still exchangeable.
        return getCompleteNumberOfTimes() > 0;
    }

    /**
     * 現在達成済みの回数のチェックイン履歴でちょうどクリアした瞬間ならtrue
     * @return 'ちょうどクリアした'瞬間ならtrue
     */
    public boolean isJustCleared() {
        // True only when the total is an exact non-zero multiple of the round size. With 5 per
        // round, totals of 5 and 10 qualify, but 0 does not, because no round has been finished.
        return ( (this.checkedInStampCount % this.stampCount) == 0 && (getCompleteNumberOfTimes() > 0) );
    }

    /**
     * イマすぐ(このアプリ)からのチェックインが可能なタイミングか？
     * @return true:チェックイン可能(期間内)
     */
    public boolean isCheckable() {
        // The start, the end and the current time all go through the JST helpers, so the three are
        // compared as instants in milliseconds.
        DateTime startTime = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(this.cardStartDate);
        DateTime endTime = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(this.cardEndDate);
        DateTime now = MADateTimeUtil.nowJSTDateTime();

        // Both bounds are inclusive, so a check at exactly the start or end instant counts as
        // inside the period.
        return startTime.getMillis() <= now.getMillis() && now.getMillis() <= endTime.getMillis();
    }
}
