/*
 * Tests the profile area: my profile and picture upload, badges and the badge shelf, other users'
 * profiles and histories, the scans paging source, tasting profiles, and the followers, follows
 * and blocked lists. Each test gets a new signed-in AppDriver, with user_id set to self in
 * preferences. open builds an intent with typed extras, starts it and pumps. Results are checked
 * on StandIns.server records through helpers such as rel and shelve, and on intents from
 * Robolectric's started queue, where started keeps only the newest. Compose screens are read
 * through their merged semantics tree.
 */
package paris.aveine.labs.androidapp.ui.features.profile

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.DragEventBuilder
import org.robolectric.shadows.ShadowDialog
import paris.aveine.labs.androidapp.AppDriver
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.StandIns
import paris.aveine.labs.androidapp.data.models.AveineType.BadgeType
import paris.aveine.labs.androidapp.data.repositories.UserScansPagingSource
import paris.aveine.labs.androidapp.ui.features.profile.fragments.AllBadgesFragment
import paris.aveine.labs.androidapp.ui.features.profile.fragments.SetTastingProfileStepOne
import paris.aveine.labs.androidapp.ui.features.profile.fragments.SetTastingProfileStepThree
import paris.aveine.labs.androidapp.ui.features.profile.fragments.SetTastingProfileStepTwo
import paris.aveine.labs.androidapp.ui.features.settings.followers.BlockedAccountsActivity
import paris.aveine.labs.androidapp.ui.features.settings.followers.FollowersActivity
import paris.aveine.labs.androidapp.ui.features.settings.followers.FollowersFragment
import paris.aveine.labs.androidapp.ui.features.settings.followers.FollowingFragment
import paris.aveine.labs.androidapp.ui.features.settings.notifications.NotificationActivity
import paris.aveine.labs.androidapp.ui.features.winesheet.WineSheetActivity
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager

/** My profile, badges, other users and their wines, tasting profiles, followers and blocks. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private lateinit var driver: AppDriver
    /**
     * A getter, so each use reads StandIns.server at that moment.
     */
    private val server get() = StandIns.server

    @Before
    fun signIn() {
        driver = AppDriver()
        driver.signIn()
        // Marks self as the current user. One test overrides this with u2 so that viewing u2
        // counts as viewing one's own profile.
        SharedPreferencesManager.write("user_id", "self")
    }

    @After
    fun tearDown() = driver.finish()

    /** Lets the network answer and the frames (layout, composition) run. */
    private fun pump(rounds: Int = 4) = repeat(rounds) { driver.settle(250); driver.advance(100) }

    /**
     * Each extra goes through the putExtra overload for its runtime type: Int, then String,
     * otherwise Serializable. An enum such as HistoryType therefore travels as Serializable, and
     * any other type fails the cast.
     */
    private fun open(cls: Class<out Activity>, vararg extras: Pair<String, Any>): Activity {
        val intent = Intent(driver.app, cls)
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else if (v is String) intent.putExtra(k, v) else intent.putExtra(k, v as java.io.Serializable) }
        return driver.start(intent).also { pump() }
    }

    /** The activity the app asked to start last, dropping earlier ones. */
    private fun started(): Intent? {
        // Drains the whole queue and keeps the last intent, or returns null when nothing was
        // started. Called before an action, it clears older intents so the next call sees only
        // what that action started.
        var last: Intent? = null
        while (true) last = shadowOf(driver.app).nextStartedActivity ?: return last
    }

    /**
     * Returns the ids under a relationship's data, whether the data is an array or a single
     * object. For example, follows holding u3 gives the list [u3].
     */
    private fun rel(type: String, id: String, name: String): List<String> =
        server.find(type, id)["relationships"].asJsonObject[name].asJsonObject["data"].let { data ->
            if (data.isJsonArray) data.asJsonArray.map { it.asJsonObject["id"].asString } else listOf(data.asJsonObject["id"].asString)
        }

    /**
     * p1's shelve attribute as a list of badge names, in stored order.
     */
    private fun shelve(): List<String> = server.find("user-profiles", "p1")["attributes"].asJsonObject["shelve"].asJsonArray.map { it.asString }

    private fun RecyclerView.row(i: Int): View {
        // EXACTLY 1080 wide and AT_MOST 1920 high, so only rows that fit within that height get
        // holders.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * The view of the first attached fragment that is an F.
     */
    private inline fun <reified F : Fragment> Activity.page(): View =
        (this as FragmentActivity).supportFragmentManager.fragments.first { it is F }.requireView()

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id)!!.text.toString()

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Clicks the AlertDialog's positive button, then pumps. The cast fails for any other dialog
     * type.
     */
    private fun Dialog.ok() = (this as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { pump() }

    @Test
    fun myProfileShowsCountsShelfAndLinks() {
        // The screen should show one scanned wine, one follower, no follows, one unread
        // notification and one badge on the shelf.
        val profile = open(ProfileActivity::class.java) as ProfileActivity
        val b = profile.binding
        assertEquals("Camille Test", b.profileTvUserName.text.toString())
        assertEquals("Likes old Burgundy.", b.profileTvDescription.text.toString())
        assertTrue(b.tvSettingsScansCount.text.startsWith("1\n" + profile.getString(R.string.profile_label_single_scanned_wine)))
        assertTrue(b.profileFollowers.text.startsWith("1"))
        assertTrue(b.profileFollowings.text.startsWith("0"))
        assertEquals("1" to View.VISIBLE, b.toolbarNotifNumber.text.toString() to b.toolbarNotifNumber.visibility)
        assertEquals(1, b.rvSelectedBadges.adapter!!.itemCount)

        // Clears earlier intents so each click below is checked on its own.
        started()
        b.profileFollowings.performClick()
        // The followings count opens the followers screen with follows_category 1.
        assertEquals(1, started()!!.getIntExtra("follows_category", -1))
        b.toolbarLeftAction.performClick()
        assertEquals(NotificationActivity::class.java.name, started()!!.component!!.className)
        b.toAllBadges.performClick()
        assertEquals(BadgesActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun myPictureIsUploadedAndMyDescriptionSaved() {
        val profile = open(ProfileActivity::class.java) as ProfileActivity
        // An 8 by 8 bitmap is compressed to JPEG and registered on the content URI, so the app
        // reads real JPEG bytes from it.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val picked = Uri.parse("content://media/picked/1")
        shadowOf(driver.app.contentResolver).registerInputStream(picked, jpeg.toByteArray().inputStream())
        // The picture click asks for a result. receiveResult answers it with RESULT_OK and the
        // picked URI, as a picker would.
        profile.binding.frgProfileImageview.performClick()
        val asked = shadowOf(profile).nextStartedActivityForResult
        shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(picked))
        pump()
        val upload = server.uploads().last()
        // Only the part of the upload's path after the first space is compared with self's picture
        // path. The content type must be image/jpeg.
        assertEquals("/users/self/profile/picture" to "image/jpeg", upload["path"].asString.substringAfter(" ") to upload["content-type"].asString)
        assertTrue(upload["size"].asInt > 0)
        // A copy of the picture is kept in filesDir under the profile id, as p1.jpg.
        assertTrue(java.io.File(profile.filesDir, "p1.jpg").exists())

        profile.binding.profileEditDescription.performClick()
        val dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.name_user_input)!!.setText("Now mostly Loire.")
        dialog.findViewById<View>(R.id.dialog_btn_positive)!!.performClick()
        pump()
        // The new description is saved on p1 and shown on the screen.
        assertEquals("Now mostly Loire.", server.find("user-profiles", "p1")["attributes"].asJsonObject["description"].asString)
        assertEquals("Now mostly Loire.", profile.binding.profileTvDescription.text.toString())
    }

    @Test
    fun badgesAreCollectedDroppedOnTheShelfAndRemoved() {
        val badges = open(BadgesActivity::class.java)
        val shelf = badges.findViewById<RecyclerView>(R.id.rv_selected_badges)!!
        assertEquals(3, shelf.adapter!!.itemCount)
        // Page 1 of the pager holds the collected badges. Passing false switches to it without
        // scrolling.
        badges.findViewById<ViewPager2>(R.id.badges_pager)!!.setCurrentItem(1, false)
        pump()
        val collected = badges.page<AllBadgesFragment>().findViewById<RecyclerView>(R.id.rv_all_badges)!!
        assertEquals(2, collected.adapter!!.itemCount)
        // Tapping a collected badge opens its description dialog. It is dismissed so later dialog
        // lookups find the right one.
        collected.row(1).performClick()
        assertTrue(latestDialog() is paris.aveine.labs.androidapp.ui.view.BadgeDescriptionDialog)
        latestDialog().dismiss()

        // Dropping favorite on slot 1 stores it after the badge already shelved: scan_red_level_1
        // then favorite.
        drop(shelf, 1, BadgeType.FAVORITE)
        assertEquals(listOf("scan_red_level_1", "favorite"), shelve())
        val newShelf = badges.findViewById<RecyclerView>(R.id.rv_selected_badges)!!
        // Deleting the first slot removes scan_red_level_1 and leaves favorite.
        newShelf.row(0).findViewById<View>(R.id.badge_delete)!!.performClick()
        pump()
        assertEquals(listOf("favorite"), shelve())
    }

    /** A drag of the badge started, then dropped on the slot (a row takes drops once it took the start). */
    private fun drop(shelf: RecyclerView, slot: Int, badge: BadgeType) {
        // The clip's label is the badge name and its text is the badge's ordinal.
        val clip = ClipData.newPlainText(badge.name, badge.ordinal.toString())
        val row = shelf.row(slot)
        row.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setClipDescription(clip.description).build())
        // The drop event carries the clip data and its description, while the start event carries
        // only the description.
        row.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setClipData(clip).setClipDescription(clip.description).build())
        pump()
    }

    @Test
    fun aBadgeDroppedOnAFullShelfReplacesTheSlotOnceConfirmed() {
        val p1 = server.find("user-profiles", "p1")
        // Fills the shelf with three badges before the screen opens, so any drop lands on a full
        // shelf.
        p1["attributes"].asJsonObject.add("shelve", JsonParser.parseString("[\"favorite\",\"backer\",\"aerator\"]"))
        server.store().put(p1)
        val badges = open(BadgesActivity::class.java)
        val shelf = badges.findViewById<RecyclerView>(R.id.rv_selected_badges)!!
        assertEquals(3, shelf.adapter!!.itemCount)
        drop(shelf, 0, BadgeType.SCANREDLEVEL1)
        // The drop on its own changes nothing; the shelf waits for the confirm dialog.
        assertEquals(listOf("favorite", "backer", "aerator"), shelve())
        latestDialog().ok()
        // Confirming removes favorite from the front and appends the dropped badge, so [favorite,
        // backer, aerator] becomes [backer, aerator, scan_red_level_1].
        assertEquals(listOf("backer", "aerator", "scan_red_level_1"), shelve())
    }

    @Test
    fun anotherUserIsFollowedThenUnfollowedAndLinksToTheirPages() {
        // u3 opens as a domain account with two scans and a visible Follow button.
        val other = open(OtherProfileActivity::class.java, "user_entity" to "u3") as OtherProfileActivity
        val b = other.binding
        assertEquals("Dominique Cellar", b.oProfileUserName.text.toString())
        assertEquals(other.getString(R.string.label_domain), b.oProfileUserStatus.text.toString())
        assertTrue(b.oProfileScansCount.text.startsWith("2\n"))
        assertEquals(View.VISIBLE, b.oProfileFollow.visibility)
        assertEquals(other.getString(R.string.follow), b.oProfileFollow.text.toString())

        b.oProfileFollow.performClick()
        pump()
        // Following writes both sides: self's follows gains u3, and u3's followers gains self.
        assertEquals(listOf("u3"), rel("users", "self", "follows"))
        assertEquals(listOf("self"), rel("users", "u3", "followers"))
        assertEquals(other.getString(R.string.unfollow), b.oProfileFollow.text.toString())
        b.oProfileFollow.performClick()
        pump()
        // A second click unfollows, emptying self's follows, and the button reads Follow again.
        assertEquals(emptyList<String>(), rel("users", "self", "follows"))
        assertEquals(other.getString(R.string.follow), b.oProfileFollow.text.toString())

        started()
        b.oProfileScansCount.performClick()
        val history = started()!!
        // The scans count opens OtherHistoryActivity for u3, with HistoryType SCANS passed as a
        // Serializable extra.
        assertEquals("u3" to OtherHistoryActivity.Companion.HistoryType.SCANS, history.getStringExtra("user_entity") to history.getSerializableExtra("history_type"))
        b.oProfileToolbarRightAction.performClick()
        assertEquals(TastingProfileActivity::class.java.name to "u3", started()!!.let { it.component!!.className to it.getStringExtra("user_entity") })
    }

    @Test
    fun favouritesOfAnotherUserAreLoggedAsSuchAndMyOwnProfileHasNoFollowButton() {
        // With user_id set to u2, viewing u2 is one's own profile, so the follow button is
        // INVISIBLE.
        SharedPreferencesManager.write("user_id", "u2")
        val other = open(OtherProfileActivity::class.java, "user_entity" to "u2") as OtherProfileActivity
        assertEquals(View.INVISIBLE, other.binding.oProfileFollow.visibility)
        other.binding.oProfileFavoritesCount.performClick()
        assertEquals(OtherHistoryActivity.Companion.HistoryType.FAVS, started()!!.getSerializableExtra("history_type"))
        // Settles so the logged favorites-open event reaches the server before it is searched.
        driver.settle(500)
        assertTrue(server.logEvents().any { it["key"].asString == "PROFILE_OPEN_USER_FAVORITES" })
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        // Depth-first search of the view tree for the first view implementing RootForTest, which
        // is the Compose host.
        fun root(v: View): RootForTest? = v as? RootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // All merged semantics nodes of that root, as Compose tests see them.
        return root(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    /**
     * The node's Text values joined together, or an empty string when it has none.
     */
    private fun SemanticsNode.label() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } ?: ""

    @Test
    fun anotherUsersFavouritesOpenOnTheirTabAndAWineOpensItsSheet() {
        val history = open(OtherHistoryActivity::class.java, "user_entity" to "u2", "history_type" to OtherHistoryActivity.Companion.HistoryType.FAVS)
        // Eight pump rounds give the composition and the paged loads time to appear.
        pump(8)
        // Tabs are the nodes that carry a Selected property. Opening with FAVS selects the second
        // of the two.
        val tabs = nodes(history).filter { it.config.getOrNull(SemanticsProperties.Selected) != null }
        assertEquals(listOf("1 " + history.getString(R.string.profile_label_single_scanned_wine), "1 " + history.getString(R.string.profile_label_single_favorite)), tabs.map { it.label() })
        assertEquals(listOf(false, true), tabs.map { it.config[SemanticsProperties.Selected] })
        // The wine is the first node whose content description contains the wine label
        // description.
        val wine = nodes(history).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(history.getString(R.string.wine_label_content_description)) == true }
        started()
        // Invokes the node's click action directly, which should start the wine sheet for w3.
        wine.config[SemanticsActions.OnClick].action!!.invoke()
        pump()
        assertEquals(WineSheetActivity::class.java.name to "w3", started()!!.let { it.component!!.className to it.getStringExtra("wine_id") })
    }

    @Test
    fun pagesAfterALargeFirstLoadAreNotSkipped() = runBlocking {
        val scans = JsonArray()
        // Sixty wines are stored and linked to u2 as scans.
        repeat(60) { i ->
            server.store().put(JsonParser.parseString("{\"type\":\"wines\",\"id\":\"pw$i\",\"attributes\":{\"vintage\":2000}}").asJsonObject)
            scans.add(JsonParser.parseString("{\"type\":\"wines\",\"id\":\"pw$i\"}"))
        }
        val u2 = server.find("users", "u2")
        u2["relationships"].asJsonObject.add("scans", JsonObject().apply { add("data", scans) })
        server.store().put(u2)
        val source = UserScansPagingSource("u2")
        // A refresh asking for 150 still gets 50 items, with next key 2. The append for key 2 gets
        // the remaining 10 with no next key, so 50 + 10 covers all 60 and none is skipped.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 150, false)) as PagingSource.LoadResult.Page
        assertEquals(50 to 2, first.data.size to first.nextKey)
        val second = source.load(PagingSource.LoadParams.Append(2, 50, false)) as PagingSource.LoadResult.Page
        assertEquals(10 to null, second.data.size to second.nextKey)
    }

    /** The names a tasting-profile list shows: the rows it laid out on the screen. */
    private fun items(activity: Activity, id: Int) =
        activity.findViewById<RecyclerView>(id)!!.let { rv -> (0 until rv.childCount).map { (rv.getChildAt(it) as TextView).text.toString() } }

    @Test
    fun tastingProfilesShowColoursRegionsAndGrapes() {
        val mine = open(TastingProfileActivity::class.java)
        // My own profile lists red, one grape and one region, and shows its edit action.
        assertEquals(listOf(mine.getString(R.string.wine_sheet_color_red)), items(mine, R.id.tp_color_recycler))
        assertEquals(listOf("Pinot Noir"), items(mine, R.id.tp_grapes_recycler))
        assertEquals(listOf("Burgundy"), items(mine, R.id.tp_regions_recycler))
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.toolbar_right_action)!!.visibility)

        // u3's profile lists white then rose, sparkling, one grape, and not organic then natural.
        val theirs = open(TastingProfileActivity::class.java, "user_entity" to "u3")
        assertEquals(listOf(theirs.getString(R.string.wine_sheet_color_white), theirs.getString(R.string.wine_sheet_color_rose)), items(theirs, R.id.tp_color_recycler))
        assertEquals(listOf(theirs.getString(R.string.tasting_profile_sparkling)), items(theirs, R.id.tp_types_recycler))
        assertEquals(listOf("Chardonnay"), items(theirs, R.id.tp_grapes_recycler))
        assertEquals(listOf(theirs.getString(R.string.label_not_organic), theirs.getString(R.string.label_natural)), items(theirs, R.id.tp_spec_recycler))
    }

    @Test
    fun aTastingProfileIsSetInThreeStepsAndSaved() {
        val set = open(SetTastingProfileActivity::class.java)
        // Step one picks white, then moves to the next step.
        set.page<SetTastingProfileStepOne>().findViewById<View>(R.id.tasting_btn_white)!!.performClick()
        set.page<SetTastingProfileStepOne>().findViewById<View>(R.id.tasting_btn_next)!!.performClick()
        pump()
        val two = set.page<SetTastingProfileStepTwo>()
        // Step two's grape cloud holds one tag.
        assertEquals(1, two.findViewById<paris.aveine.labs.androidapp.ui.view.TagCloudLinkView>(R.id.tasting_tag_cloud_grapes)!!.tags.size)
        two.findViewById<View>(R.id.tasting_btn_next)!!.performClick()
        pump()
        // The pager is on its third page, index 2.
        assertEquals(2, set.findViewById<ViewPager2>(R.id.pager)!!.currentItem)
        set.page<SetTastingProfileStepThree>().findViewById<View>(R.id.tasting_btn_no_organic)!!.performClick()
        started()
        set.page<SetTastingProfileStepThree>().findViewById<View>(R.id.tasting_btn_save)!!.performClick()
        pump()

        // After saving, p1 links to exactly one tasting profile, and it is no longer tp1.
        val tp = rel("user-profiles", "p1", "tasting-profile").single()
        assertFalse(tp == "tp1")
        val attributes = server.find("tasting-profiles", tp)["attributes"].asJsonObject
        // The saved profile holds red and white as yes and organic as no, linked to grape g1 and
        // region r1.
        assertEquals(listOf("yes", "yes", "no"), listOf("red", "white", "organic").map { attributes[it].asString })
        assertEquals(listOf("g1") to listOf("r1"), rel("tasting-profiles", tp, "grapes") to rel("tasting-profiles", tp, "regions"))
        // One save (a grape and a region created) opens one screen.
        assertEquals(listOf(TastingProfileActivity::class.java.name), generateSequence { shadowOf(driver.app).nextStartedActivity }.map { it.component!!.className }.toList())
    }

    @Test
    fun followersAreSearchedRemovedAndFollowsListed() {
        val self = server.find("users", "self")
        // Self is made to follow u3, so the follows tab has a row.
        self["relationships"].asJsonObject.add("follows", JsonParser.parseString("{\"data\":[{\"type\":\"users\",\"id\":\"u3\"}]}"))
        server.store().put(self)
        // follows_category 0 opens the followers tab.
        val followers = open(FollowersActivity::class.java, "follows_category" to 0)
        val page = followers.page<FollowersFragment>()
        val rv = page.findViewById<RecyclerView>(R.id.followers_rv)!!
        assertEquals("Alex Sample", text(rv.row(0), R.id.user_name))
        // The search filters without being submitted. This query matches no follower, and an empty
        // query restores the list.
        page.findViewById<SearchView>(R.id.search_bar)!!.setQuery("dom", false)
        assertEquals(0, rv.adapter!!.itemCount)
        page.findViewById<SearchView>(R.id.search_bar)!!.setQuery("", false)
        started()
        rv.row(0).findViewById<View>(R.id.user_portrait)!!.performClick()
        assertEquals(OtherProfileActivity::class.java.name to "u2", started()!!.let { it.component!!.className to it.getStringExtra("user_entity") })

        // Removing a follower offers a choice. Option 0 unlinks the follower, and the empty view
        // then shows.
        rv.row(0).findViewById<View>(R.id.remove_follow)!!.performClick()
        chooseAndConfirm(0)
        assertEquals(emptyList<String>(), rel("users", "self", "followers"))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.no_followers_cl)!!.visibility)

        followers.findViewById<ViewPager2>(R.id.followers_pager)!!.setCurrentItem(1, false)
        pump()
        val follows = followers.page<FollowingFragment>().findViewById<RecyclerView>(R.id.followers_rv)!!
        assertEquals("Dominique Cellar", text(follows.row(0), R.id.user_name))
        // Removing a follow needs no confirmation; the click alone empties self's follows.
        follows.row(0).findViewById<View>(R.id.remove_follow)!!.performClick()
        pump()
        assertEquals(emptyList<String>(), rel("users", "self", "follows"))
    }

    private fun chooseAndConfirm(choice: Int) {
        val dialog = latestDialog() as AlertDialog
        // performItemClick on the dialog's list picks the option at that index before the positive
        // button is pressed.
        dialog.listView.performItemClick(null, choice, choice.toLong())
        dialog.ok()
    }

    @Test
    fun aBlockedFollowerCannotBeFollowedUntilUnblocked() {
        val followers = open(FollowersActivity::class.java)
        val rv = followers.page<FollowersFragment>().findViewById<RecyclerView>(R.id.followers_rv)!!
        rv.row(0).findViewById<View>(R.id.remove_follow)!!.performClick()
        // Option 1 blocks: u2 moves into blockeds, and the follow links are removed on both sides.
        chooseAndConfirm(1)
        assertEquals(listOf("u2"), rel("users", "self", "blockeds"))
        assertEquals(emptyList<String>() to emptyList<String>(), rel("users", "self", "followers") to rel("users", "u2", "follows"))
        val other = open(OtherProfileActivity::class.java, "user_entity" to "u2") as OtherProfileActivity
        // A blocked user's profile hides the follow button.
        assertEquals(View.INVISIBLE, other.binding.oProfileFollow.visibility)

        val blocked = open(BlockedAccountsActivity::class.java)
        val list = blocked.findViewById<RecyclerView>(R.id.followers_rv)!!
        assertEquals("Alex Sample", text(list.row(0), R.id.user_name))
        // On the blocked list the same button unblocks without a dialog, emptying blockeds and
        // showing the empty view.
        list.row(0).findViewById<View>(R.id.remove_follow)!!.performClick()
        pump()
        assertEquals(emptyList<String>(), rel("users", "self", "blockeds"))
        assertEquals(View.VISIBLE, blocked.findViewById<View>(R.id.no_followers_cl)!!.visibility)
    }
}
