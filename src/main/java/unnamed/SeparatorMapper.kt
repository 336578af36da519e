/*
 * One-argument function that splits its fixed text by whichever Delimiter it is applied to, via
 * TextSplitter.splitBy.
 */
package unnamed

class SeparatorMapper(text: String):FunctionLambda(1),i31<Delimiter,Any?>{
    val text: CharSequence = text

    override fun j(delim: Delimiter): Any? {
        return TextSplitter.splitBy(text, delim)
    }
}
