package r6

import com.dreamlin.data_core.UseCase
import com.hainanyyqj.zlge.entity.UpdateEntity
import v6.a.Repository

/** Asks the game's server for the newest version. */
class CheckVersion(private val repository: Repository) : UseCase<UpdateEntity, Unit>() {
    override fun run(params: Unit) = repository.version()
}
