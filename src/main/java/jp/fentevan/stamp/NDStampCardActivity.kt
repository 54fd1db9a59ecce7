/*
 * Drives a stamp card screen: it fetches the user's stamp cards through
 * createVisionaryApiClient(), keeps the cards that can still be stamped or were completed at least
 * once, picks one to show, and renders its stamp grid, notice, term, header image, prizes and a
 * fixed footer. Control runs from onResume or onReloadContents into execGetStampCard, whose
 * observer fills stampCards, picks currentStampCard and then calls onRefreshStampCardData, which
 * in turn builds the grid and calls setFooterLayout. stampCards, currentStampCard and
 * selectedStampCardId are shared by the fetch, the card chooser dialog and the rendering code.
 * onPause cancels the fetch subscription and stops any running prize exchange.
 */
package jp.fentevan.stamp

import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.URLUtil
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lv.imanara.core.base.logic.Logic
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.LiteralManager
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil
import com.lv.imanara.core.base.util.GridUtil
import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.base.util.SharedPreferencesUtil
import com.lv.imanara.core.maapi.MaBaasApiUtil
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampCardResult
import com.lv.imanara.core.maapi.result.entity.PrizeData
import com.lv.imanara.core.maapi.result.entity.StampCard
import com.lv.imanara.module.stamp.PrizeExchanger
import com.lv.imanara.module.stamp.StampCardListAdapter
import com.lv.imanara.module.stamp.StampUtil
import com.dortalor.databinding.NewdaysActivityStampCardBinding
import com.squareup.picasso.Picasso
import java.util.Locale
import jp.fentevan.R
import jp.fentevan.api.VisionaryCredentialManager
import rx.Observable
import rx.Observer
import rx.Subscription

/**
 * The Stamp Card screen.
 * DataBinding.
 */
class NDStampCardActivity : MAActivity() {

    /**
     * Cards from the latest fetch, after filtering; cleared at the start of every result or error,
     * so it never mixes two responses. It is constructed as an ArrayList, which the chooser dialog
     * relies on when it casts it.
     */
    private val stampCards: MutableList<StampCard> = ArrayList()

    /**
     * Id of the card the user wants to see. It is seeded from shared preferences, overridden by
     * intent extras, and matched against cardId when a fetch result arrives. It is written back to
     * preferences only when the code falls back to the first card.
     */
    private var selectedStampCardId: String? = null

    /**
     * The card being rendered. Null makes onRefreshStampCardData show the "no stamp cards" layout
     * instead of the card.
     */
    private var currentStampCard: StampCard? = null

    /**
     * Kept so onPause can unsubscribe and stop the observer from touching views after the screen
     * leaves the foreground.
     */
    private var getStampCardApiSubscription: Subscription? = null
    /**
     * Created for each confirmed exchange in prizeExchange and held here so onPause can stop it.
     */
    private var prizeExchanger: PrizeExchanger? = null

    // Whether onResume is being called for the first time.
    private var isFirstResume = true

    /**
     * Binding
     */
    lateinit var binding: NewdaysActivityStampCardBinding

    /**
     * Restores the last selected card id, lets an intent extra take priority over it, and renders
     * the empty state before any data exists. The actual fetch starts in onResume.
     */
    override fun onCreateCalled(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.newdays_activity_stamp_card)
        binding!!.fixedAspectRateFrameLayout.visibility = View.GONE

        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        toolbar.title = ""
        setSupportActionBar(toolbar)

        addTabBar()

        stampCards.clear()
        selectedStampCardId = SharedPreferencesUtil.getString("STAMP_CARD_CURRENT_SELECTED_ID", null)
        // Card ID passed by intent
        if (intent.getStringExtra("PARAM_KEY_STAMPCARD_ID") != null) {
            selectedStampCardId = intent.getStringExtra("PARAM_KEY_STAMPCARD_ID")
        }
        // Removed after it is read, so later reads of this intent do not force the same card
        // again.
        intent.removeExtra("PARAM_KEY_STAMPCARD_ID")

        // currentStampCard is still null here, so this hides the loading view and shows the
        // no-cards layout with the app bar collapsed and no animation.
        onRefreshStampCardData(false)

        // Activity background layout
        val stampCardCoordinator = binding!!.stampCardCoordinator
        stampCardCoordinator.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND))

        val content = binding!!.content
        // Background for layout that shows normal contents
        content.noStampCardsLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND))

        // There are no stamp cards.
        content.noStampCardsTips.text = getStr("label_stamp_card_non_item_tips")
        content.noStampCardsDescription.text = getStr("label_stamp_card_non_item_description")
    }

    /**
     * Refetches without popping the card chooser. setSelectedStampCardId also goes through this
     * path.
     */
    override fun onReloadContents() {
        super.onReloadContents()
        // Reload stamp card data
        execGetStampCard(false)
    }

    // -----------------------------------------------------------------------------------------------------
    // new days original

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The change-card item gets a custom action view, and a tap on that view runs its own
        // listener rather than onOptionsItemSelected, so both paths open the chooser. The item's
        // visibility is set later in the fetch result, when the card count is known.
        menuInflater.inflate(R.menu.newdays_menu_stamp_card, menu)

        // change card
        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        var item: MenuItem? = null
        if (toolbar?.menu != null) {
            item = toolbar.menu.findItem(R.id.action_change_card)
        }
        if (item != null) {
            item.title = getStr("change_card_button")

            val view = layoutInflater.inflate(R.layout.newdays_menu_stamp_card_icon, null)
            view.setOnClickListener {
                if (stampCards.isNotEmpty()) {
                    showCardSelectDialog()
                }
            }
            item.actionView = view
        }

        return true
    }

    /**
     * Logs the tap event, then opens the chooser only if there is at least one card. Returns false
     * in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_change_card -> {
                GoogleAnalyticsUtil.send(applicationContext, " TAPPED_STAMPCARD_CARDCHANGE ", "")
                if (stampCards.isNotEmpty()) {
                    showCardSelectDialog()
                }
            }
        }
        return false
    }

    // -----------------------------------------------------------------------------------------------------

    override fun onStart() {
        super.onStart()
        // Reports the screen with SCREEN_NAME each time the activity becomes visible.
        GoogleAnalyticsUtil.sendScreen(applicationContext, SCREEN_NAME)
    }

    /**
     * Every resume refetches the cards. Only the first resume passes true, which lets the fetch
     * open the chooser when two or more cards come back. If the intent carries a card id from a
     * URL, that id becomes the selection and isFirstResume is cleared before the fetch. The fetch
     * then gets false, so the requested card is shown without the chooser appearing.
     */
    override fun onResume() {
        super.onResume()

        // Processing only at the first start-up.
        if (isFirstResume) {
            val intentFromUrl = intent.getStringExtra("PARAM_KEY_STAMPCARD_ID_FROM_URL")
            if (intentFromUrl != null) {
                selectedStampCardId = intent.getStringExtra("PARAM_KEY_STAMPCARD_ID_FROM_URL")
                intent.removeExtra("PARAM_KEY_STAMPCARD_ID")
                isFirstResume = false
            }
        }

        execGetStampCard(isFirstResume)
        isFirstResume = false
    }

    /**
     * Cancels the in-flight card request and any prize exchange, so no callback updates this
     * screen while it is paused.
     */
    override fun onPause() {
        super.onPause()
        // Stop if you are still running.
        if (getStampCardApiSubscription != null) {
            getStampCardApiSubscription!!.unsubscribe()
        }
        // Stop service if running.
        if (prizeExchanger != null) {
            prizeExchanger!!.stop()
        }
    }

    /**
     * Builds a list dialog over stampCards with a transparent window background. Picking a row
     * makes that card current and re-renders it with animation. The new id is held in memory only,
     * not in preferences, and the next fetch result matches on it to keep the same card selected.
     */
    private fun showCardSelectDialog() {
        // Display the selected Dialog
        val dialog = Dialog(this)
        val dialogWindow = dialog.window
        dialogWindow?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        dialog.setContentView(R.layout.newdays_dialog_stamp_list)
        dialog.findViewById<ListView>(R.id.list).apply {
            adapter = StampCardListAdapter(context, stampCards as ArrayList<StampCard>)
            onItemClickListener = AdapterView.OnItemClickListener { parent, v, position, id ->
                currentStampCard = stampCards[position]
                selectedStampCardId = currentStampCard?.cardId
                onRefreshStampCardData(true)
                dialog.dismiss()
            }
        }
        dialog.findViewById<View>(R.id.closeButton).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Setter for [.selectedStampCardId].
     */
    fun setSelectedStampCardId(stampCardId: String) {
        selectedStampCardId = stampCardId
        onReloadContents()
    }

    /**
     * Get Stamp card list
     */
    private fun execGetStampCard(isShowSelectStampCard: Boolean) {

        showProgress()

        val observer = object : Observer<MaBaasApiGetStampCardResult> {
            override fun onCompleted() {
                LogUtil.d(TAG, "onCompleted")
            }

            override fun onError(e: Throwable) {
                LogUtil.d(TAG, "Error : $e")

                stampCards.clear()
                currentStampCard = null
                onRefreshStampCardData(true)

                MaBaasApiUtil.checkApiFailure(null, this@NDStampCardActivity, null)
            }

            override fun onNext(result: MaBaasApiGetStampCardResult) {
                LogUtil.d(TAG, "onNext")

                stampCards.clear()
                currentStampCard = null

                if ("ok" == result.stat) {
                    if (result.stampCardList != null) {
                        // Keeps cards that are checkable or completed at least once. For example,
                        // a card with isCheckable false and completeNumberOfTimes 0 is dropped,
                        // while one with isCheckable false and completeNumberOfTimes 2 stays.
                        stampCards.addAll(
                            Observable.from(result.stampCardList)
                                .filter { c -> c.isCheckable || c.completeNumberOfTimes > 0 }
                                .toList().toBlocking().single()
                        )
                    }

                    if (stampCards.isNotEmpty()) {
                        if (stampCards.size >= 2 && isShowSelectStampCard) {
                            showCardSelectDialog()
                        }

                        // With no saved id, the first card is chosen and its id is persisted.
                        if (TextUtils.isEmpty(selectedStampCardId)) {
                            currentStampCard = stampCards[0]
                            if (currentStampCard != null) {
                                selectedStampCardId = currentStampCard?.cardId
                                SharedPreferencesUtil.setString("STAMP_CARD_CURRENT_SELECTED_ID", selectedStampCardId)
                            }
                        } else {
                            // Matches the saved id by cardId. With cards A, B, C and saved id "B",
                            // B becomes current and preferences are left unchanged.
                            for (card in stampCards) {
                                if (selectedStampCardId == card.cardId) {
                                    currentStampCard = card
                                    break
                                }
                            }
                            // If the saved id matched nothing (for example, the card was filtered
                            // out or has ended), the code falls back to the first card, persists
                            // its id, and asks the user to choose when there are at least two
                            // cards.
                            if (currentStampCard == null) {
                                currentStampCard = stampCards[0]
                                if (currentStampCard != null) {
                                    selectedStampCardId = currentStampCard?.cardId
                                    SharedPreferencesUtil.setString("STAMP_CARD_CURRENT_SELECTED_ID", selectedStampCardId)
                                }
                                if (stampCards.size >= 2) {
                                    showCardSelectDialog()
                                }
                            }
                        }
                    }
                } else {
                    MaBaasApiUtil.checkApiFailure(result, this@NDStampCardActivity, null)
                }

                // Runs on both the ok and non-ok paths. After a non-ok stat, currentStampCard is
                // null, so the empty state is shown.
                onRefreshStampCardData(true)

                var menuItem: MenuItem? = null
                val toolbar = findViewById<Toolbar>(R.id.tool_bar)
                if (toolbar?.menu != null) {
                    menuItem = toolbar.menu.findItem(R.id.action_change_card)
                }
                if (menuItem != null) {
                    // The change-card action is shown only when there is more than one card to
                    // switch between.
                    menuItem.isVisible = stampCards.size > 1
                }
            }
        }

        // The subscription is stored so onPause can cancel it.
        getStampCardApiSubscription = createVisionaryApiClient().getStampCard(userAgent, windowId).subscribe(observer)
    }

    /**
     * Hides both content layouts and shows only the loading view. onRefreshStampCardData hides the
     * loading view again.
     */
    private fun showProgress() {
        // Shown during loading.
        val content = binding!!.content
        content.noStampCardsLayout.visibility = View.GONE
        content.stampCardExistsLayout.visibility = View.GONE
        content.loadingProgressLayout.visibility = View.VISIBLE
    }

    /**
     * Data refresh of stamp card view displayed in the upper part
     */
    private fun onRefreshStampCardData(animate: Boolean) {
        binding!!.content.loadingProgressLayout.visibility = View.GONE

        if (currentStampCard == null) {
            binding!!.appBar.setExpanded(false, animate)
            binding!!.content.stampCardExistsLayout.visibility = View.GONE
            binding!!.content.noStampCardsLayout.visibility = View.VISIBLE
        } else {
            binding!!.appBar.setExpanded(true, animate)
            binding!!.content.stampCardExistsLayout.visibility = View.VISIBLE
            binding!!.content.noStampCardsLayout.visibility = View.GONE

            // For cards with an entry URL, the stamped count is clamped to the card size, for
            // example 12 of 10 becomes 10. This mutates the card object held in stampCards.
            currentStampCard?.let {
                if (it.entryUrl != null && !it.entryUrl.isEmpty()) {
                    if (it.checkedInStampCount >= it.stampCount) {
                        it.checkedInStampCount = it.stampCount
                    }
                }
            }

            val content = binding!!.content
            // When there is data
            content.stampCardExistsLayout.visibility = View.VISIBLE
            content.noStampCardsLayout.visibility = View.GONE

            // Stamp card name
            content.stampCardOverviewHeader.text = currentStampCard?.cardDescription

            // Store how many times it has been complete
            if (currentStampCard?.isExchangable!!) {
                content.stampCardCompletedCount.text = String.format(Locale.US, "%d", currentStampCard?.completeNumberOfTimes)
            } else {
                content.stampCardCompletedCount.text = "0"
            }

            // Stamp cell grid
            currentStampCard?.let {
                prepareStampRecyclerView(it)
            }

            // Tap the stamp card notice to show or hide details.
            content.stampCardNoticeToggleLayout.setOnClickListener {
                binding!!.content.expandableLayout.toggle()
                if (binding!!.content.expandableLayout.isExpanded) {
                    rotateAnimator(binding!!.content.stampCardNoticeToggleImage, 0f, -180f)
                } else {
                    rotateAnimator(binding!!.content.stampCardNoticeToggleImage, -180f, 0f)
                }
            }

            // Data for notice of stamp card
            val noticeText = noticeText
            // An empty or null notice hides the toggle, the expandable area and the underline
            // together.
            if (!TextUtils.isEmpty(noticeText)) {
                content.stampCardNotice.text = noticeText
                content.stampCardNoticeToggleLayout.visibility = View.VISIBLE
                content.expandableLayout.visibility = View.VISIBLE
                content.noticeUnderLine.visibility = View.VISIBLE
            } else {
                content.stampCardNoticeToggleLayout.visibility = View.GONE
                content.expandableLayout.visibility = View.GONE
                content.noticeUnderLine.visibility = View.GONE
            }

            // Collection period
            content.stampCardCollectableTerm.text = StampUtil.toPresentationStampCollectableTerm(
                currentStampCard?.cardStartDate,
                currentStampCard?.cardEndDate, this@NDStampCardActivity, false
            )

            // Congratulations image
            if (currentStampCard != null && currentStampCard?.isJustCleared!!) {
                // congratulation
                content.congratulationImage.visibility = if (currentStampCard != null && GridUtil.getGridPattern(currentStampCard?.stampCount!!) != null)
                    View.VISIBLE
                else
                    View.GONE
            } else {
                // Ordinary emblem images are not displayed.
                content.congratulationImage.visibility = View.GONE
            }

            // --------------------------------------------------------------------------------
            // Header Image

            if (TextUtils.isEmpty(currentStampCard?.headerImage)) {
                // Uses the bundled header drawable when the card has no header image URL.
                Picasso.with(this)
                    .load(R.drawable.stamp_header_image)
                    .into(content.headerImage)
            } else {
                Picasso.with(this)
                    .load(currentStampCard?.headerImage)
                    .into(content.headerImage)
            }


            // --------------------------------------------------------------------------------
            // recycler view
            val prizeDatas = currentStampCard?.prizeDataList
            // With prizes present, the list adapter is built only when exchangeLimitDate is set;
            // otherwise the list adapter is cleared. Tapping a prize leads to the same
            // confirmation flow as the footer button.
            if (prizeDatas != null && !prizeDatas.isEmpty()) {
                // Prize list is displayed when exist.
                content.prizesLayout.visibility = View.VISIBLE
                content.prizesIndexText.text = getString(R.string.fentevan_stamp_prizes_index_text)

                // expired date info
                if (currentStampCard?.exchangeLimitDate != null) {
                    content.closeDateText.text = StampUtil.toPresentationCardExpireDate(
                        currentStampCard?.exchangeLimitDate!!,
                        this@NDStampCardActivity
                    )
                }
                content.exchangeCountLayout.visibility = View.VISIBLE

                val exchangeLimitDate = currentStampCard?.exchangeLimitDate
                if (exchangeLimitDate != null) {
                    val adapter = NDStampPrizeListRecyclerViewAdapter(this@NDStampCardActivity, exchangeLimitDate, object : NDStampPrizeListRecyclerViewAdapter.OnRecyclerViewAdapterInteractionListener {
                        override fun onClickPrizeDate(prizeData: PrizeData) {
                            prizeExchange(prizeData)
                        }
                    })

                    binding!!.content.recycler.adapter = adapter
                    currentStampCard?.let {
                        adapter.updateStampPrizeList(it.prizeDataList)
                    }
                    val isStampFull = currentStampCard != null && currentStampCard?.isExchangable!!

                    // Enables exchanging in the prize list only when the card is exchangeable. See
                    // updateIsExchangeEnabled.
                    updateIsExchangeEnabled(isStampFull)
                } else {
                    binding!!.content.recycler.adapter = null
                }

            } else {
                // Prize list is hidden when there is none.
                content.prizesLayout.visibility = View.GONE
                content.exchangeCountLayout.visibility = View.GONE
            }

            // fixed footer layout
            setFooterLayout(currentStampCard!!)
        }
    }

    /**
     * Chooses one of four footer modes. Exactly one prize gives a fixed footer with a count, an
     * expiry date and an exchange button for that prize, and hides the in-list count and date. Two
     * or more prizes hide the footer and show the in-list count and date. No prizes plus a network
     * entry URL give a footer button that opens the entry page. Anything else hides the footer.
     */
    private fun setFooterLayout(stampCard: StampCard) {
        // No external input function --> Displays the number of times and the date and time for this stamp card to be exchanged. .
        if (stampCard.prizeDataList != null && !stampCard.prizeDataList.isEmpty()) {
            if (stampCard.prizeDataList.size == 1) {
                // prize list create. (Create it when there is only one. If there is none, it will be hidden.)
                binding!!.exchangeableLayout.visibility = View.VISIBLE
                binding!!.footerFixedLayout.visibility = View.VISIBLE
                binding!!.content.footerSpace.visibility = View.VISIBLE

                binding!!.content.exchangeCountLayout.visibility = View.GONE
                binding!!.content.closeDateText.visibility = View.GONE

                // --------------------------------------------------------------------------------
                // fixed footer

                // expired date info (fixed footer)
                if (stampCard.exchangeLimitDate != null) {
                    binding!!.footerCloseDateText.text = StampUtil.toPresentationCardExpireDate(
                        stampCard.exchangeLimitDate, this)
                }

                // exchange count (fixed footer)
                if (stampCard.isExchangable) {
                    binding!!.footerStampCardCompletedCount.text = String.format(Locale.US, "%d", currentStampCard?.completeNumberOfTimes)
                } else {
                    binding!!.footerStampCardCompletedCount.text = "0"
                }

                // button (fixed footer)
                binding!!.footerButton.isEnabled = stampCard.isExchangable
                binding!!.footerButton.text = LiteralManager.getInstance().getStr("exchange_prize_button")
                binding!!.footerButton.setOnClickListener {
                    // Index 0 is the single prize, guaranteed by the size check above.
                    val prizeData = stampCard.prizeDataList[0]
                    prizeExchange(prizeData)
                }
            } else {
                // if there are two or more prizes, this series of views are hidden.
                binding!!.footerFixedLayout.visibility = View.GONE
                binding!!.content.footerSpace.visibility = View.GONE

                // exchange count
                binding!!.content.exchangeCountLayout.visibility = View.VISIBLE
                binding?.content?.closeDateText?.visibility = View.VISIBLE

            }
        } else if (currentStampCard?.entryUrl != null && !currentStampCard?.entryUrl.isNullOrEmpty()
            && URLUtil.isNetworkUrl(currentStampCard?.entryUrl)) {
            // external input function

            // Prize list layout
            //    - hidden (visibility GONE)
            binding!!.exchangeableLayout.visibility = View.GONE
            // fixed footer
            binding!!.footerFixedLayout.visibility = View.VISIBLE
            binding!!.content.footerSpace.visibility = View.VISIBLE

            // Date and time for entry
            if (stampCard.exchangeLimitDate != null) {
                binding!!.footerCloseDateText.text = StampUtil.toApplicationCardExpireDate(
                    stampCard.exchangeLimitDate, this@NDStampCardActivity)
            }

            // number of stamps
            if (stampCard.isExchangable) {
                binding!!.footerStampCardCompletedCount.text = String.format(Locale.US, "%d", currentStampCard?.completeNumberOfTimes)
            } else {
                binding!!.footerStampCardCompletedCount.text = "0"
            }

            // fixed footer button
            //    - Not enabled if not exchangeable.
            //    - Display the title
            //    - When tapped, external site opens.

            binding!!.footerButton.setText(R.string.fentevan_button_stamp_prize_entry)
            // The same exchangeable flag drives both the content binding and the footer button, so
            // they stay in step.
            val isExchangable = stampCard.isExchangable
            binding!!.content.setIsExchangeEnabled(isExchangable)
            binding!!.footerButton.isEnabled = isExchangable
            if (isExchangable) {
                val noticeUrl = if (currentStampCard != null) currentStampCard!!.entryUrl else null
                val uri = Uri.parse(noticeUrl)
                // The user key is added as a "ukey" query parameter to whatever query the entry
                // URL already has. If no user key is available, the method returns here and no
                // click listener is attached.
                val uriBuilder = uri.buildUpon()
                val userKey = VisionaryCredentialManager.ukey ?: return
                val url = uriBuilder.appendQueryParameter("ukey", userKey).build().toString()

                LogUtil.d("[entryUrl] url: $url")
                if (url.isNotEmpty()) {
                    binding!!.footerButton.setOnClickListener {
                        // change activity
                        val logic = Logic(this@NDStampCardActivity)
                        val data = HashMap<String, String>()
                        data["PARAM_KEY_OUTSIDE_URL"] = url
                        data["PARAM_KEY_BROWSE_TYPE"] = "ext"
                        // Hands the built URL to Logic.transWebContents with browse type "ext".
                        logic.transWebContents(data)
                    }
                }
            }

        } else {
            // If the entry URL is empty and the prize info is not displayed, the following portion is hidden.
            binding!!.footerFixedLayout.visibility = View.GONE
            binding!!.content.footerSpace.visibility = View.GONE
        }
    }

    /**
     * event: when onClick of prize and button.
     */
    private fun prizeExchange(prizeData: PrizeData) {
        // GA reporting
        GoogleAnalyticsUtil.send(
            applicationContext,
            " TAPPED_STAMPCARD_EXCHANGE ", prizeData.prizeId)

        // Confirmation dialog
        val alert = AlertDialog.Builder(this@NDStampCardActivity)
            .setMessage(getStr("prize_exchange_confirm_message"))
            .setPositiveButton(getStr("exchange_prize_button")) { dialog, which ->
                // exchange
                prizeExchanger = PrizeExchanger(this@NDStampCardActivity, currentStampCard?.cardId, prizeData)
                prizeExchanger!!.exchange(createVisionaryApiClient().loadUserCode()) {
                    // reload API
                    execGetStampCard(false)
                }
                dialog.dismiss()
            }
            .setNegativeButton(getStr("button_close")) { dialog, which -> dialog.dismiss() }
            .setCancelable(true)
            .setOnCancelListener { dialog -> dialog.dismiss() }
            .create()

        alert.show()
    }

    /**
     * Builds one cell per stamp, laid out in a grid with the pattern's column count. The method
     * returns early, leaving the grid untouched, when the stamp count has no grid pattern. Cells
     * with an index below checkedInStampCountOfThisTime are drawn as stamped. For example, with
     * stampCount 5 and 2 checked in, the labels are "1" to "4" plus the last-cell text; cells 0
     * and 1 are stamped with no text, cells 2 and 3 are unstamped with labels "3" and "4", and
     * cell 4 is the unstamped last cell.
     */
    private fun prepareStampRecyclerView(stampCard: StampCard) {
        val gridPattern = GridUtil.getGridPattern(stampCard.stampCount)
        LogUtil.d(TAG, "prepareStampRecyclerView GridPattern: stampCount:" + stampCard.stampCount
                + " row:" + gridPattern?.rowNum + " col:" + gridPattern?.colNum)
        if (gridPattern == null) return

        val stampCardTitle = stampCard.cardTitle

        LogUtil.d(TAG, "[prepareStampRecyclerView] stamp card = $stampCardTitle")
        LogUtil.d(TAG, "[prepareStampRecyclerView] stamp count = " + stampCard.stampCount)

        // Number of completed stamps.
        val checkedInStampCount = stampCard.checkedInStampCountOfThisTime

        // Produces labels 1 through stampCount-1. The final cell gets the localized last-stamp
        // text instead of a number.
        val stampTexts = (1 until stampCard.stampCount)
            .map { i -> String.format(Locale.US, "%d", i) }.toMutableList()

        stampTexts.add(getString(R.string.fentevan_stamp_last_text))

        val stamps: MutableList<NDStamp> = ArrayList()
        for (i in stampTexts.indices) {
            val stamp: NDStamp
            if (i < checkedInStampCount) {
                stamp = if (i == stampTexts.size - 1) {
                    // the last complete stamp case
                    val textSize = if (TextUtils.isEmpty(stampCard.afterFinalStampImage)) 12.0f else 0f
                    NDStamp(stampTexts[i],
                        android.R.color.white,
                        textSize,
                        stampCard.afterFinalStampImage,
                        R.drawable.newdays_stamp_last_on)
                } else {
                    // check stamp
                    NDStamp(null,
                        android.R.color.white,
                        20f,
                        stampCard.afterStampImage,
                        R.drawable.newdays_stamp_on)
                }
            } else {
                stamp = if (i == stampTexts.size - 1) {
                    // the last uncompleted stamp case
                    val textSize = if (TextUtils.isEmpty(stampCard.beforeFinalStampImage)) 12.0f else 0f
                    NDStamp(stampTexts[i],
                        R.color.fentevan_stamp_cell,
                        textSize,
                        stampCard.beforeFinalStampImage,
                        R.drawable.newdays_stamp_off)
                } else {
                    // uncheck stamp
                    NDStamp(stampTexts[i],
                        R.color.fentevan_stamp_cell,
                        20f,
                        stampCard.beforeStampImage,
                        R.drawable.newdays_stamp_off)
                }
            }
            stamps.add(stamp)
        }

        // Recycler View
        val recyclerView = findViewById<RecyclerView>(R.id.stamp_recycler)
        recyclerView?.layoutManager = GridLayoutManager(recyclerView?.context, gridPattern.colNum)
        recyclerView?.adapter = NDStampRecyclerViewAdapter(this@NDStampCardActivity, stamps)
    }

    /**
     * Update enable/disable state.
     *
     * @param isStampFull If stamp card is full stamp, it is true.
     */
    private fun updateIsExchangeEnabled(isStampFull: Boolean) {
        val adapter = binding!!.content.recycler.adapter
        if (adapter is NDStampPrizeListRecyclerViewAdapter) {
            adapter.isExchangeEnabled = isStampFull
        }
    }

    /**
     * Get notice of stamp card.
     * If stampCard.notice column data starts with "stamp", Using from the first line separator.
     */
    private val noticeText: String?
        get() {
            val newLine = System.lineSeparator()
            val noticeText = if (currentStampCard != null) currentStampCard!!.noticeText else null
            LogUtil.d(TAG, "[getNoticeText] $noticeText")
            return if (noticeText != null && noticeText.startsWith("stamp")) {
                noticeText.substring((if (currentStampCard != null) currentStampCard!!.noticeText!!.indexOf(newLine) else 0).coerceAtLeast(0))
            } else noticeText
        }

    /**
     * Processing of rotation animation.
     * Toggle action
     */
    private fun rotateAnimator(target: View, begin: Float, end: Float) {
        // Rotates the view at a constant rate over 300 ms, from begin to end degrees.
        val objectAnimator = ObjectAnimator.ofFloat(target, "rotation", begin, end)
        objectAnimator.duration = 300
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.start()
    }

    /**
     * TAG labels the log lines; SCREEN_NAME is the name sent to the analytics screen report in
     * onStart.
     */
    companion object {

        private val TAG = "NDStampCardActivity"

        /**
         * screen name.
         */
        private const val SCREEN_NAME = "スタンプカード"
    }
}
