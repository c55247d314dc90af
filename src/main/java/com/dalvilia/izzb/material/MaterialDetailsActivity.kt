/*
 * Loads one material item by an integer ID taken from the launching Intent and fills a detail
 * screen with its price, name, sales and view counts, a swipeable picture pager, an optional
 * supplier block and optional HTML details. The flow runs onCreate, then initView, then
 * getIntentData, then getDetails, and only a successful response reaches setData and enables the
 * share button. Each optional section is hidden first and shown again only when the response has
 * content for it. Tapping share hands the item back to the caller as an activity result and closes
 * the screen.
 */
package com.dalvilia.izzb.material

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalvilia.izzb.R
import com.dalvilia.izzb.addBaseHeaderMp
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.callPhone
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.material.Bean.MaterialDetailsApiBean
import com.dalvilia.izzb.utils.UUtils
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException

import java.text.DecimalFormat

import org.jsoup.Jsoup

class MaterialDetailsActivity : BaseActivity() {
    /**
     * Stays 0 when the extra is missing, and getDetails treats 0 as an invalid ID.
     */
    private var materialID: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_material_details)
        initView()
        getIntentData()
    }

    private fun getIntentData() {
        val intent = this.intent
        // A missing extra gives the default 0, which getDetails rejects before any request is
        // made.
        materialID = intent.getIntExtra(MATERIAL_ID, 0)

        getDetails()
    }

    private fun getDetails() {
        // The guard stops a request for "/api/Material/0" and shows a warning instead.
        if (materialID == 0) {
            showWarning("ID错误，详情获取失败")
            return
        }

        // The ID becomes a path segment, so ID 42 requests "/api/Material/42", and the body is
        // parsed into MaterialDetailsApiBean.
        EasyHttpHz.get("/api/Material/$materialID")
                .addBaseHeaderMp("4.3")
                .execute(object : ProgressDialogCallBack<MaterialDetailsApiBean>(ipd) {
                    override fun onSuccess(data: MaterialDetailsApiBean) {
                        setData(data)
                        // The share button stays hidden until a response arrives, so a result can
                        // only be returned with loaded data.
                        findViewById<TextView>(R.id.shareMaterial).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.shareMaterial).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Return the material as a share result to the caller
                                val bundle = Bundle()
                                bundle.putString("result_icon", UUtils.getImageUrl(data.coverPath))// 图片地址
                                bundle.putInt("result_shareId", data.materialID)
                                bundle.putString("result_subText1", "￥ " + data.marketPrice)
                                bundle.putInt("result_type", 5)
                                bundle.putString("result_title", data.materialName)

                                val intent = Intent()
                                intent.putExtras(bundle)
                                // The result is set before closing so that the caller receives it
                                // when this screen finishes.
                                setResult(Activity.RESULT_OK, intent)
                                closeIfActive()
                            }
                        })
                    }

                    override fun onError(e: ApiException) {
                        netError(e)
                    }
                })
    }

    private fun setData(data: MaterialDetailsApiBean) {
        // "0.00" always prints two decimals and at least one integer digit, so 12.5 becomes "12.50"
        // and 0 becomes "0.00".
        val df = DecimalFormat("0.00")
        findViewById<TextView>(R.id.price).text = "¥" + df.format(data.marketPrice)
        findViewById<TextView>(R.id.content).text = data.materialName
        // Counts are joined as plain text, so a dealCount of 3 shows "月销3笔".
        findViewById<TextView>(R.id.salesVolume).text = "月销" + data.dealCount + "笔"
        findViewById<TextView>(R.id.browse).text = "浏览数" + data.pvCount + "次"

        // The counter is hidden first, so a list with one picture, or with no pictures, shows no
        // counter.
        findViewById<LinearLayout>(R.id.picNumLayout).visibility = View.GONE
        if (data.picture != null && data.picture.size > 0) {
            // The total appears only for two or more pictures; for example, 4 pictures set picSize
            // to "4".
            if (data.picture.size > 1) {
                findViewById<LinearLayout>(R.id.picNumLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.picSize).text = data.picture.size.toString()
            }
            val adapter = ViewpagerAdapter(context, data.picture)
            findViewById<ViewPager>(R.id.imagePager).adapter = adapter

            findViewById<ViewPager>(R.id.imagePager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // position is zero-based, so the first page shows "1". The label changes only
                    // once scrolling starts.
                    findViewById<TextView>(R.id.picPos).text = (position + 1).toString()
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageSelected(position: Int) {

                }
            })
        }

        findViewById<LinearLayout>(R.id.supplierLayout).visibility = View.GONE
        // The block is shown if any one of the three fields has text, so the other two may appear
        // blank.
        if (notEmpty(data.supplierName) || notEmpty(data.supplierPhone) || notEmpty(data.supplierAddress)) {
            findViewById<LinearLayout>(R.id.supplierLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.supplierName).text = data.supplierName
            findViewById<TextView>(R.id.supplierMobile).text = data.supplierPhone
            findViewById<TextView>(R.id.supplierAddress).text = data.supplierAddress
            findViewById<TextView>(R.id.call).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The phone is checked again at click time because the block can be visible
                    // when only the name or the address is present.
                    if (isEmpty(data.supplierPhone)) {
                        showWarning("没有有效的电话号码")
                        return
                    }

                    callPhone(data.supplierPhone)
                }
            })
        }

        findViewById<RelativeLayout>(R.id.webTitleLayout).visibility = View.GONE
        if (notEmpty(data.materialDetails)) {
            findViewById<RelativeLayout>(R.id.webTitleLayout).visibility = View.VISIBLE
            // The HTML is loaded with a null base URL after the img tags have been rewritten by
            // getNewContent.
            findViewById<WebView>(R.id.materialDetailsWeb).loadDataWithBaseURL(null, getNewContent(data.materialDetails), "text/html", "utf-8", null)
            // SINGLE_COLUMN asks the WebView to fit content into the view width.
            findViewById<WebView>(R.id.materialDetailsWeb).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        }
    }

    // Limits images in the detail HTML to the view width
    private fun getNewContent(htmlText: String?): String {
        // Null input yields an empty page, not a parse error.
        if (htmlText == null) {
            return ""
        }
        // Jsoup wraps a fragment in html, head and body tags, so toString returns a full document.
        val doc = Jsoup.parse(htmlText)
        val imgs = doc.getElementsByTag("img")
        for (img in imgs) {
            // Any existing style on each img is replaced, not merged.
            img.attr("style", "max-width:100%; display:block;")
        }

        return doc.toString()
    }

    private fun initView() {
        findViewById<TextView>(R.id.title).text = "商品详情"
        findViewById<ImageButton>(R.id.title_left).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    /**
     * The adapter builds one ImageView per page on demand and removes it when the pager discards
     * that page.
     */
    inner class ViewpagerAdapter(internal var context: Context, internal var list: List<String>) : PagerAdapter() {
        override fun getCount(): Int {
            return list.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the ImageView itself as the page key, so an identity match
            // is enough.
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val iv = ImageView(context)
            // FIT_XY stretches each image to the page size and ignores its aspect ratio.
            iv.scaleType = ImageView.ScaleType.FIT_XY
            // icon_default shows while the image loads, and ic_img_error shows if the load fails.
            Glide.with(context).load(UUtils.getImageUrl(list[position])).apply(RequestOptions().placeholder(R.drawable.icon_default).error(R.drawable.ic_img_error)).into(iv)

            container.addView(iv)
            return iv
        }

        override fun destroyItem(container: ViewGroup, position: Int,
                                 `object`: Any) {
            // Removes exactly the view that instantiateItem added for this page.
            container.removeView(`object` as View)
        }
    }

    companion object {
        /**
         * Callers must put an Int under this key, because getIntentData reads it with getIntExtra.
         */
        const val MATERIAL_ID = "materialID"
    }
}
