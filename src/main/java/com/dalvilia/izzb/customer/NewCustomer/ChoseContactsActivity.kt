/*
 * Lets the user pick one phone number from the device contacts and hands it back to the launching
 * screen. onCreate reads every phone row from the contacts provider, builds Contacts beans with a
 * pinyin first letter, and orders them so names starting with a Latin letter come first, sorted,
 * and all others trail under "#". The list is then bound to a RecyclerView whose scroll listener
 * keeps a sticky letter header in step with the rows, while the right index bar calls showTip to
 * jump to a letter. Tapping a row returns the name and a cleaned number with RESULT_OK.
 */
package com.dalvilia.izzb.customer.NewCustomer

import android.app.Activity
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.customer.NewCustomer.bean.Contacts
import com.dalvilia.izzb.messageAndNotice.tools.TinyPY
import com.dalvilia.izzb.messageAndNotice.view.RightIndexView

import kotlinx.android.synthetic.main.activity_chose_contacts.*

class ChoseContactsActivity : BaseActivity(), RightIndexView.OnRightTouchMoveListener {
    private lateinit var layoutManager: LinearLayoutManager
    // Filled once by initData; adapter positions and showTip both index into this list, so its
    // order is the display order.
    private var contactsList = mutableListOf<Contacts>()
    private lateinit var adapter: ContactAdapter
    // Index bar entries, A to Z followed by "#".
    private val firstList = ArrayList<String>()
    // Only scratch space for building firstList; cleared at the end of initData.
    private val set = HashSet<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chose_contacts)

        findViewById<TextView>(R.id.title).text = "通讯录"
        //返回
        findViewById<ImageButton>(R.id.title_left).setOnClickListener {
            finish()
        }
        // Runs synchronously during onCreate; if the query or list building throws, the exception
        // is only printed and no adapter or index is ever set.
        readContacts()

    }

    private fun readContacts() {
        val userList = mutableListOf<Contacts>()
        var cursor: Cursor? = null
        try {
            // 查询联系人数据
            cursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                null
            )
            // A null cursor skips initData, leaving the screen without an adapter.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The phone table has one row per number, so a contact with two numbers
                    // appears twice.
                    val name: String? = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    )
                    val mobile: String? =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    val bean = Contacts()
                    bean.name = name
                    bean.mobile = mobile
                    bean.firstLetter = TinyPY.firstPinYin(TinyPY.toPinYin(name))
                    userList.add(bean)
                }
                initData(userList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closed in finally, so the cursor is released even when initData throws inside the
            // try.
            cursor?.close()
        }

    }

    private fun initData(userList: List<Contacts>) {
        val size = userList.size
        var isHasConstellation = false
        val constellationList = ArrayList<Contacts>()
        for (i in 0 until size) {
            val contact = Contacts()
            contact.name = userList[i].name
            contact.mobile = userList[i].mobile
            contact.pinYin = TinyPY.toPinYin(userList[i].name)
            contact.firstLetter = userList[i].firstLetter
            contact.isSelected = userList[i].isSelected
            // Contacts whose first letter is empty are dropped entirely.
            if (!TextUtils.isEmpty(contact.firstLetter)) {
                val letter = contact.firstLetter[0]
                // For example "Zhang" gives 'Z' and joins the main list, while a name giving '1'
                // is relabelled "#" and held back for the tail.
                if (letter in 'A'..'Z' || letter >= 'a' && letter <= 'z') {
                    contactsList.add(contact)
                } else {
                    contact.firstLetter = "#"
                    constellationList.add(contact)
                    isHasConstellation = true
                }
            }
        }
        // Sorting happens before the "#" group is appended, so those rows always stay at the end.
        contactsList.sort()

        val letter = arrayOf(
            "A",
            "B",
            "C",
            "D",
            "E",
            "F",
            "G",
            "H",
            "I",
            "J",
            "K",
            "L",
            "M",
            "N",
            "O",
            "P",
            "Q",
            "R",
            "S",
            "T",
            "U",
            "V",
            "W",
            "X",
            "Y",
            "Z",
            "#"
        )

        for (i in 0 until letter.size) {
            if (i >= 0 && i < letter.size) {
                set.add(letter[i])
            }
        }

        // The set is unordered, so the copy is sorted next.
        for (element in set) {
            firstList.add(element)
        }

        firstList.sort()
        // '#' sorts before 'A' in string order, so it is removed from the front and re-added as
        // the last entry.
        firstList.remove("#")
        firstList.add("#")
        if (isHasConstellation) {
            contactsList.addAll(constellationList)
        }
        constellationList.clear()
        set.clear()

        setAdapter()
    }

    private fun setAdapter() {
        layoutManager =
            LinearLayoutManager(this)
        choseContactsList.layoutManager = layoutManager
        adapter = ContactAdapter(contactsList)
        choseContactsList.adapter = adapter
        adapter.setOnItemClickListener(object : ContactAdapter.OnItemClickListener{
            override fun onItemClick(position: Int, item: Contacts) {
                // The intent that started this activity is reused as the result intent.
                val data = intent
                val bundle = Bundle()
                bundle.putString("result_name", item.name)
                var mobile = item.mobile
                // For example "138 0013-8000" is returned as "13800138000".
                mobile = mobile.replace(" ","").replace("-","")
                bundle.putString("result_mobile", mobile)
                data.putExtras(bundle)
                setResult(Activity.RESULT_OK, data)
                finish()
            }

        })

        choseContactsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Samples the row at the list's top edge, at half the header width (shr 1 halves),
                // and copies its contentDescription into the header.
                val view = recyclerView.findChildViewUnder(
                    (tv_header.measuredWidth shr 1).toFloat(), 1.0f
                )
                if (view != null && view.contentDescription != null) {
                    tv_header.text = view.contentDescription.toString()
                }
                // Looks at the row just below the header's bottom edge to decide whether the
                // header must be pushed up.
                val underView1 = recyclerView.findChildViewUnder(
                    (tv_header.measuredWidth shr 1).toFloat(),
                    (tv_header.measuredHeight + 1).toFloat()
                )
                if (underView1 != null && underView1.tag != null) {
                    val tag = underView1.tag as Int
                    val dealtY = underView1.top - tv_header.measuredHeight
                    // With tag 1 and a header 40 px tall, a row whose top is at 25 gives
                    // translationY -15, so the next row pushes the header out; a top at or above
                    // 0, or tag 2, resets it.
                    if (tag == 1) {
                        if (underView1.top > 0) {
                            tv_header.translationY = dealtY.toFloat()
                        } else {
                            tv_header.translationY = 0f
                        }
                    } else if (tag == 2) {
                        tv_header.translationY = 0f
                    }
                }
            }
        })
        // Sets the header text before any scroll event has fired.
        if (contactsList.size > 0) {
            tv_header.text = contactsList[0].firstLetter
        }
        // The bar always receives all 27 entries, even letters with no contacts.
        rightContainer.setData(firstList)
        rightContainer.setOnRightTouchMoveListener(this)
    }

    override fun showTip(position: Int, content: String?, isShow: Boolean) {
        if (isShow) {
            centerTip.visibility = View.VISIBLE
            centerTip.setText(content)
        } else {
            centerTip.visibility = View.INVISIBLE
        }

        // Linear search for the first contact with the touched letter; a letter with no contacts
        // leaves the list where it is.
        val len = contactsList.size
        for (i in 0 until len) {
            if (contactsList[i].firstLetter == content) {
                choseContactsList.stopScroll()
                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastItemPosition = layoutManager.findLastVisibleItemPosition()
                // A target at or above the first visible row is brought into view with
                // scrollToPosition; a visible target is scrolled to the top by its child's top
                // offset; one further down only gets scrollToPosition.
                if (i <= firstItemPosition) {
                    choseContactsList.scrollToPosition(i)
                } else if (i <= lastItemPosition) {
                    // RecyclerView children are only the laid-out rows, so the child index is
                    // relative to the first visible one, e.g. first visible 10 and target 13 give
                    // child 3.
                    val top = choseContactsList.getChildAt(i - firstItemPosition).top
                    choseContactsList.scrollBy(0, top)
                } else {
                    choseContactsList.scrollToPosition(i)
                }
                break
            }
        }
    }
}
