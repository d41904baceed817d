// Stand-in for the LINE SDK's data binding mapper (an outside library that is not here): like the
// base adapters' mapper it owns no layout, so the merged mapper passes over it.
package com.linecorp.linesdk;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
