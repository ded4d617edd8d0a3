package r6

import com.dreamlin.data_core.UseCase
import com.hainanyyqj.zlge.entity.UpdateEntity
import v6.a.c

/** Asks the game's server for the newest version. */
class m_2(private val repository: c) : UseCase<UpdateEntity, Unit>() {
    override fun run(params: Unit) = repository.version()
}
