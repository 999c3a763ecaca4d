/*
 * Onboarding screen where the user sets a profile picture and a display name, and can open the
 * privacy settings. onCreate registers an image picker. Its result is saved as a JPEG in app
 * storage under a name built from the profile id, then uploaded through the shared
 * ProfileViewModel. onViewCreated observes the user's own profile, which fills mProfile, shows the
 * picture and sets up the name field. displayProfilePicture reads the same local file first and
 * falls back to the remote avatar.
 */
package paris.aveine.labs.androidapp.ui.features.onboarding.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.snackbar.Snackbar
import paris.aveine.labs.androidapp.R
import paris.aveine.labs.androidapp.data.models.UserProfile
import paris.aveine.labs.androidapp.data.repositories.LogAPI
import paris.aveine.labs.androidapp.data.viewmodels.ProfileViewModel
import paris.aveine.labs.androidapp.databinding.FragmentProfilBinding
import paris.aveine.labs.androidapp.ui.features.settings.PrivacySettingsActivity
import paris.aveine.labs.androidapp.utils.SharedPreferencesManager
import paris.aveine.labs.androidapp.utils.StringTools
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream

class ProfilFragment : Fragment() {
    private var _binding: FragmentProfilBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is only non-null
     * between those calls.
     */
    private val binding get() = _binding!!
    private val mProfilViewModel: ProfileViewModel by activityViewModels()
    /**
     * Set only by the profile observer in onViewCreated; the picker callback reads its id to build
     * the file name.
     */
    private lateinit var mProfile: UserProfile
    private lateinit var getPicturesContent: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered during creation, since activity-result launchers must be registered before
        // the fragment reaches STARTED.
        getPicturesContent = registerForActivityResult(
            GetContent()
        ) { uri: Uri? ->
            if (uri != null) {
                // The stream is closed by use once decoding finishes, so the bitmap lives only in
                // memory until it is compressed below.
                val imageStream = requireContext().contentResolver.openInputStream(uri)
                val selectedImage = imageStream.use { BitmapFactory.decodeStream(it) }
                Glide.with(requireContext())
                    .load(selectedImage)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.frgProfileIv)
                // Local copy named after the profile id, keeping only letters and digits
                val file = File(
                    requireContext().filesDir,
                    "${mProfile.id?.filter { it.isLetterOrDigit() }}.jpg"
                )
                // The file is written at JPEG quality 50, and displayProfilePicture later reads
                // that same path. An id of "a-1_b" gives "a1b.jpg"; a null id turns into the text
                // "null.jpg" through the string template.
                try {
                    FileOutputStream(file).use { fos ->
                        selectedImage.compress(Bitmap.CompressFormat.JPEG, 50, fos)
                    }
                    // The upload starts only after the file is fully written. Its LiveData is
                    // observed with the fragment itself as owner, because this callback does not
                    // depend on a view lifecycle.
                    val picture = mProfilViewModel.createPicture(file)
                    picture.observe(this) { message: String? ->
                        LogAPI.send(
                            LogAPI.KEYS.ONBOARD_UPDATE_PROFILE, mapOf(
                                "user_id" to SharedPreferencesManager.read("user_id", null)
                            )
                        )
                        // The log event is sent on every emission, success or not; an empty or
                        // null message is treated as a failed upload.
                        if (!message.isNullOrEmpty()) {
                            Timber.i(message)
                        } else {
                            Timber.e("error uploading profile pic")
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while writing or uploading is only logged, and the image already
                    // shown stays in place.
                    Timber.e(e)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // An existing binding is reused rather than inflated again.
        if (_binding == null)
            _binding = FragmentProfilBinding.inflate(
                inflater, container, false
            )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "new_launch" key counts as true, so the title switches to the update text
        // unless the flag was stored as false.
        if (SharedPreferencesManager.read("new_launch", true)) {
            binding.frgProfileTvTitle.text =
                getString(R.string.onboarding_profile_title_update)
        }
        val profile = mProfilViewModel.getSelfProfile()
        // Each emission replaces mProfile, using an empty UserProfile when null, then refreshes
        // the picture and sets up the name field again.
        profile.observe(viewLifecycleOwner) { it ->
            mProfile = it ?: UserProfile()
            displayProfilePicture()
            setEditName(mProfile)
        }
        // The picture and the plus button share one listener, so both open the same picker.
        val onClickProfilebitmap = View.OnClickListener { uploadProfileImg() }
        binding.frgProfileIv.setOnClickListener(onClickProfilebitmap)
        binding.frgProfileBtnPlus.setOnClickListener(onClickProfilebitmap)


        binding.frgProfilePrivacyBtn.setOnClickListener {
            val mContext = requireActivity()
            mContext.startActivity(
                Intent(requireContext(), PrivacySettingsActivity::class.java).apply {
                    // The extra tells the settings screen it was opened from onboarding; the log
                    // event is sent after the activity is started.
                    putExtra("from_onboarding_activity", true)
                }
            )
            LogAPI.send(
                LogAPI.KEYS.ONBOARD_UPDATE_PRIVACY, mapOf(
                    "user_id" to SharedPreferencesManager.read("user_id", null)
                )
            )
        }

    }

    /**
     * The field is pre-filled only when the profile has a name. The editor listener captures this
     * profile object, so Done writes into it.
     */
    private fun setEditName(profile: UserProfile) {
        profile.name?.apply {
            binding.frgProfileName.setText(this)
        }
        binding.frgProfileName.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.frgProfileName.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveName(profile)
                val imm = requireActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                imm.hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken, 0)
                binding.frgProfileName.clearFocus()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun saveName(profile: UserProfile) {
        // The typed name is stored on the profile before createField sends it, and map turns any
        // non-null result into true.
        profile.name = binding.frgProfileName.text.toString()
        val saveName: LiveData<Boolean?> = mProfilViewModel.createField(profile).map {
            it != null
        }
        saveName.observe(
            viewLifecycleOwner
        ) {
            // Each result is logged, then a snackbar shows success or a generic error.
            LogAPI.send(
                LogAPI.KEYS.ONBOARD_UPDATE_PROFILE, mapOf(
                    "user_id" to SharedPreferencesManager.read("user_id", null)
                )
            )
            if (it!!) {
                StringTools.showSnackBar(
                    requireActivity(),
                    R.string.settings_name_saved,
                    binding.root,
                    Snackbar.LENGTH_LONG
                ).show()
            } else {
                StringTools.showSnackBar(
                    requireActivity(),
                    R.string.error_occured,
                    binding.root,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun displayProfilePicture() {
        // A local copy, if present, takes priority over the avatar URL. Only FileNotFoundException
        // falls back to the avatar; both paths show the placeholder while loading and on error.
        try {
            val file =
                File(
                    requireContext().filesDir,
                    "${mProfile.id?.filter { it.isLetterOrDigit() }}.jpg"
                )
            val selectedImage = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
            Glide.with(requireContext())
                .load(selectedImage)
                .placeholder(R.drawable.placeholder_profil)
                .error(R.drawable.placeholder_profil)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.frgProfileIv)
        } catch (e: FileNotFoundException) {
            Glide.with(requireContext())
                .load(mProfile.avatar)
                .placeholder(R.drawable.placeholder_profil)
                .error(R.drawable.placeholder_profil)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.frgProfileIv)
        }
    }

    private fun uploadProfileImg() {
        if (this::getPicturesContent.isInitialized) {
            getPicturesContent.launch("image/*")
        }
    }

    override fun onDestroyView() {
        // Releases the view hierarchy; binding throws until the next onCreateView.
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The launcher is unregistered when the fragment is destroyed, matching its registration
        // in onCreate.
        getPicturesContent.unregister()
    }
}
