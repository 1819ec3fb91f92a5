package unnamed;

public final class ContainerCollections  extends ArrayMapBase<Object, Object>
{
    public final ArrayContainer 

    owner;

    public ContainerCollections(ArrayContainer owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object getAt(int index, int off)
    {
        // Keys and values sit in pairs in one flat array, so index 3 with off 1 reads array[7].
        return owner.array[(index << 1) + off];
    }

    @Override
    public final void removeAt(int index)
    {
        owner.removeAt(index);
    }
}
