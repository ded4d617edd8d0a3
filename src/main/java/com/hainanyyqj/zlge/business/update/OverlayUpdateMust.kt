package com.hainanyyqj.zlge.business.update

import com.hainanyyqj.zlge.entity.UpdateEntity

/** A forced update: no Close, and it keeps the back press. */
class OverlayUpdateMust(entity: UpdateEntity) : OverlayUpdate(entity) {
    override val closable = false

    override fun m() = true
}
