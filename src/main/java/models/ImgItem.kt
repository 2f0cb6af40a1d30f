package models

/** One picture of the server's list; data class equality lets HomeActivity find it with indexOf. */
data class ImgItem(val imageUrl: String)
