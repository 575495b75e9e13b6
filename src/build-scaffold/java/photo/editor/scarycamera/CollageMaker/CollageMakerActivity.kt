package photo.editor.scarycamera.CollageMaker

import base.BaseActivity

// Build scaffold: stands in for the collage screen only while that screen is excluded from the
// build (pom.xml screens.excluded). It goes when the collage screen comes in.
class CollageMakerActivity : BaseActivity() {
    companion object {
        @JvmField
        var selectedPaths: ArrayList<String>? = null
        @JvmField
        var layoutType = 0
        @JvmField
        var pieceCount = 0
    }
}
