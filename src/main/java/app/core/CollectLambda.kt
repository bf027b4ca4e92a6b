package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * CollectLambda
 * Representa um operador intermediário de coleta em flow, aplicando uma função transformadora sobre cada valor.
 *
 * Uso:
 * - Transformar cada elemento do flow e emiti-lo downstream.
 * - Com [arity] 0 o bloco recebe o próprio valor; caso contrário o valor é um array e o bloco recebe os dois primeiros itens.
 *
 * Contexto Android:
 * - Uso genérico do Kotlin Flow sem dependência específica da plataforma.
 */
class CollectLambda (
    private val arity: Int,
    private val block: Any
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    override suspend fun invoke(scope: FlowCollector<Any?>, value: Any?) {
        when (arity) {
            0 -> {
                // Arity zero passes the value through unchanged and emits whatever the block
                // returns.
                val transform = block as suspend (Any?) -> Any?
                val result = transform(value)
                scope.emit(result)
            }
            else -> {
                // For nonzero arity the value must be an array holding at least two items; only
                // the first two reach the block.
                val values = value as Array<Any?>
                val transform = block as suspend (Any?, Any?) -> Any?
                val result = transform(values[0], values[1])
                scope.emit(result)
            }
        }
    }
}
