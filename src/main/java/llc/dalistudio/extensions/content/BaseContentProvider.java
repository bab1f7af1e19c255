/*
 * Looks up a content holder by ID, for package code only.
 */
package llc.dalistudio.extensions.content;

public abstract class BaseContentProvider<ContentID, ContentType>
{

	abstract IContentHolder<ContentType> get(ContentID contentID);

}
