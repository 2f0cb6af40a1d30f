/*
 * Receives the picture item of a tapped cell; BaseActivity implements it with an empty body.
 */
package listeners

import models.ImgItem

interface ItemClickListener {
    fun onItemClick(item: ImgItem)
}
