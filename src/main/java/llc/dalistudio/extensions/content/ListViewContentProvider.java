/*
 * Caches content for list-style views: holders keyed by ID are created on demand, start loading
 * when their first handle registers, and stay cached after loading up to a size limit. The
 * provider moves each holder through three lists (pending, loading, complete). It caps concurrent
 * loads at maxLoading and evicts the oldest unlocked completed holders beyond maxCompleted.
 * Holders call back into the provider when they gain their first handle, lose their last one, or
 * finish loading. Holders the provider drops are detached, which recycles their content and
 * notifies their handles. Lifecycle calls must run start, then resume and pause, then stop, then
 * destroy, and each transition applies the new state's cache policy.
 */
package llc.dalistudio.extensions.content;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ListViewContentProvider<ContentID, ContentType> extends BaseContentProvider<ContentID, ContentType> {
    /**
     * Every attached holder, whether or not it is in a list; detach removes the entry and throws
     * if it is missing.
     */
    private final Map<ContentID, ContentHolder<ContentID, ContentType>> _holders = new HashMap<ContentID, ContentHolder<ContentID, ContentType>>();
    /**
     * Locked holders waiting for a load slot; resumeAllTransfers takes from the front,
     * doLoadNextPending from the back.
     */
    private final List<ContentHolder<ContentID, ContentType>> _pending = new ArrayList<ContentHolder<ContentID, ContentType>>();
    /**
     * Holders currently loading; beginLoading and resumeAllTransfers add only below _maxLoading,
     * and doLoadNextPending adds one only right after one was removed.
     */
    private final List<ContentHolder<ContentID, ContentType>> _loading = new ArrayList<ContentHolder<ContentID, ContentType>>();
    /**
     * Loaded holders ordered oldest first; get moves a READY holder to the end and eviction scans
     * from the front.
     */
    private final List<ContentHolder<ContentID, ContentType>> _complete = new ArrayList<ContentHolder<ContentID, ContentType>>();
    private final int _maxLoading;
    private final int _maxCompleted;
    /**
     * Changed only through doSetState, so each change also applies the new policy.
     */
    private State _state = State.STOPPED;

    public ListViewContentProvider(int maxLoading, int maxCompleted) {
        this._maxLoading = maxLoading;
        this._maxCompleted = maxCompleted;
    }

    /**
     * Allowed only from STOPPED; entering PAUSED starts holders left in _pending, up to
     * _maxLoading.
     */
    public void start() {
        if (this._state != State.STOPPED) {
            throw new IllegalStateException();
        }

        this.doSetState(State.PAUSED);
    }

    /**
     * Allowed only from PAUSED; PAUSED and RESUMED carry the same flags, so entering RESUMED runs
     * resumeAllTransfers again and fills any free slots.
     */
    public void resume() {
        if (this._state != State.PAUSED) {
            throw new IllegalStateException();
        }

        this.doSetState(State.RESUMED);
    }

    /**
     * Allowed only from RESUMED; running loads continue because PAUSED still permits transfers.
     */
    public void pause() {
        if (this._state != State.RESUMED) {
            throw new IllegalStateException();
        }

        this.doSetState(State.PAUSED);
    }

    /**
     * Allowed only from PAUSED, so a resumed provider must be paused first; entering STOPPED
     * aborts every load, requeuing locked holders and detaching unlocked ones, while completed
     * content stays cached.
     */
    public void stop() {
        if (this._state != State.PAUSED) {
            throw new IllegalStateException();
        }

        this.doSetState(State.STOPPED);
    }

    /**
     * Does nothing once destroyed, since DESTROYED is the only state with this flag unset. Locked
     * holders requeued here are not started at once; they wait for a finished load or the next
     * state change to claim a slot.
     */
    public void clearCache() {
        if (this._state.policy.clearLockedOnClear) {
            this.clearAllCompleted();
        }
    }

    /**
     * Allowed only from STOPPED; detaches every holder and empties all lists, after which get
     * returns null and lock or unlock callbacks throw.
     */
    public void destroy() {
        if (this._state != State.STOPPED) {
            throw new IllegalStateException();
        }

        this.doSetState(State.DESTROYED);
    }

    /**
     * The state is set before the policy runs, so provider callbacks triggered while holders are
     * aborted or detached check the new state.
     */
    private void doSetState(State state) {
        this._state = state;
        this.applyCachePolicy(state.policy);
    }

    /**
     * With handles and caching allowed, STOPPED aborts transfers while PAUSED and RESUMED resume
     * them; DESTROYED, which forbids handles, detaches everything.
     */
    private void applyCachePolicy(CachePolicy policy) {
        if (policy.handlesAllowed) {
            if (policy.cachingAllowed) {
                if (policy.transfersAllowed) {
                    this.resumeAllTransfers();
                } else {
                    this.abortAllTransfers();
                }
            } else {
                this.clearAllCompleted();
                this.abortAllTransfers();
            }
        } else {
            this.detachAllHandles();
        }
    }

    /**
     * Empties _complete entirely; every holder was READY when added to it, which clearContent
     * requires.
     */
    private void clearAllCompleted() {
        Iterator<ContentHolder<ContentID, ContentType>> iterator = this._complete.iterator();
        while (iterator.hasNext()) {
            ContentHolder<ContentID, ContentType> holder = iterator.next();
            iterator.remove();
            // Locked holders stay attached and go back to pending; unlocked ones are dropped
            if (holder.isLocked()) {
                holder.clearContent();
                this._pending.add(holder);
            } else {
                this.detach(holder);
            }
        }
    }

    /**
     * Fills free slots from the front of _pending, oldest first. Example: _maxLoading 2 with one
     * loading and pending [A, B]: A starts, the size check then fails, and B stays queued.
     */
    private void resumeAllTransfers() {
        while (!this._pending.isEmpty()) {
            // Capacity is checked before removal, so a holder that gets no slot stays in _pending.
            if (this._loading.size() < this._maxLoading) {
                ContentHolder<ContentID, ContentType> holder = this._pending.remove(0);
                this._loading.add(holder);
                holder.beginLoading();
            } else {
                break;
            }
        }
    }

    /**
     * holder.abortLoading sets the holder to PENDING before any detach, so detach does not call
     * onAbortLoading a second time.
     */
    private void abortAllTransfers() {
        Iterator<ContentHolder<ContentID, ContentType>> iterator = this._loading.iterator();
        while (iterator.hasNext()) {
            ContentHolder<ContentID, ContentType> holder = iterator.next();
            iterator.remove();
            holder.abortLoading();
            if (holder.isLocked()) {
                this._pending.add(holder);
            } else {
                this.detach(holder);
            }
        }
    }

    /**
     * Lists are emptied before detaching. Each detach resets LOADING or READY holders to PENDING
     * and notifies their handles. Holders keep their handles, and when the last one unregisters,
     * the holder cleans up on its own.
     */
    private void detachAllHandles() {
        this._pending.clear();
        this._loading.clear();
        this._complete.clear();
        for (Map.Entry<ContentID, ContentHolder<ContentID, ContentType>> entry : this._holders.entrySet()) {
            entry.getValue().detach(this);
        }
        this._holders.clear();
    }

    /**
     * Factory called by get for unseen IDs; returning null makes get return null and stores
     * nothing.
     */
    protected abstract ContentHolder<ContentID, ContentType> onCreateHolder(ContentID contentID);

    /**
     * Unlike destroy, this works in any state and leaves the state unchanged, so later get calls
     * create fresh holders.
     */
    public void clear() {
        this.detachAllHandles();
    }

    /**
     * Creates and attaches a holder on first request without queuing it; loading is requested only
     * when a handle registers and locks it. Returns null after destroy or when the factory returns
     * null.
     */
    IContentHolder<ContentType> get(ContentID contentID) {
        IContentHolder<ContentType> out;
        if (this._state != State.DESTROYED) {
            ContentHolder<ContentID, ContentType> holder;
            holder = this._holders.get(contentID);
            if (holder != null) {
                // Move ready content to the end so it is evicted last
                if (holder.getContentState() == IContentHolder.ContentState.READY) {
                    this._complete.remove(holder);
                    this._complete.add(holder);
                }
            } else {
                holder = this.onCreateHolder(contentID);
                if (holder != null) {
                    this._holders.put(contentID, holder);
                    holder.attach(this);
                }
            }
            out = holder;
        } else {
            out = null;
        }
        return out;
    }

    /**
     * Called when a holder gains its first handle. Only a PENDING holder needs work, because a
     * READY one is already cached in _complete. While stopped, or when every slot is busy, the
     * holder waits in _pending.
     */
    void handleContentLocked(ContentHolder<ContentID, ContentType> holder) {
        if (!this._state.policy.handlesAllowed) {
            throw new IllegalStateException();
        }

        if (holder.getContentState() == IContentHolder.ContentState.PENDING) {
            if (this._state.policy.transfersAllowed && this._state.policy.newTransfersAllowed) {
                if (!this.beginLoading(holder)) {
                    this._pending.add(holder);
                }
            } else {
                this._pending.add(holder);
            }
        }
    }

    /**
     * Called when the last handle unregisters. A queued PENDING holder is dropped, and a LOADING
     * one is cancelled with its slot given to the newest pending holder. A READY one stays in
     * _complete as unlocked cache, evictable on a later completion.
     */
    void handleContentUnlocked(ContentHolder<ContentID, ContentType> holder) {
        if (!this._state.policy.handlesAllowed) {
            throw new IllegalStateException();
        }

        switch (holder.getContentState()) {
            case PENDING:
                if (this._pending.remove(holder)) {
                    this.detach(holder);
                } else {
                    throw new IllegalStateException();
                }
                break;
            case LOADING:
                if (this._state.policy.transfersAllowed) {
                    // The aborted holder stays in _holders but in no list, so a later get returns
                    // it and a new lock starts or queues it again.
                    if (this._loading.remove(holder)) {
                        holder.abortLoading();
                        if (this._state.policy.newTransfersAllowed) {
                            this.doLoadNextPending();
                        }
                    } else {
                        throw new IllegalStateException();
                    }
                } else {
                    throw new IllegalStateException();
                }
                break;
            case READY:
                if (this._state.policy.cachingAllowed) {
                    break;
                } else {
                    throw new IllegalStateException();
                }
        }
    }

    /**
     * Moves a finished holder into the cache and reuses its slot; throws if the holder is not in
     * _loading.
     */
    void handleContentLoaded(ContentHolder<ContentID, ContentType> holder) {
        if (this._state.policy.transfersAllowed) {
            if (this._loading.remove(holder)) {
                this.doMoveToCompleted(holder);
                if (this._state.policy.newTransfersAllowed) {
                    this.doLoadNextPending();
                }
            } else {
                throw new IllegalStateException();
            }
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Returns false when no slot is free, leaving the caller to queue the holder.
     */
    private boolean beginLoading(ContentHolder<ContentID, ContentType> holder) {
        boolean out;
        if (this._state != State.STOPPED && this._loading.size() < this._maxLoading) {
            this._loading.add(holder);
            holder.beginLoading();
            out = true;
        } else {
            out = false;
        }
        return out;
    }

    /**
     * Locked holders are skipped, so the cache can stay above _maxCompleted. Example: limit 2,
     * complete [A unlocked, B locked] plus new C gives size 3, so A is removed and detached, size
     * becomes 2, and the loop stops.
     */
    private void doMoveToCompleted(ContentHolder<ContentID, ContentType> holder) {
        this._complete.add(holder);

        // Evict the oldest unlocked entries while over the cache limit
        Iterator<ContentHolder<ContentID, ContentType>> iterator = this._complete.iterator();
        while (iterator.hasNext()) {
            if (this._complete.size() > this._maxCompleted) {
                ContentHolder<ContentID, ContentType> candidate = iterator.next();

                if (!candidate.isLocked()) {
                    iterator.remove();
                    this.detach(candidate);
                }
            } else {
                break;
            }
        }
    }

    /**
     * Starts the most recently queued holder, unlike resumeAllTransfers. It checks no capacity;
     * both callers run it right after removing a holder from _loading, so the count does not grow.
     */
    private boolean doLoadNextPending() {
        boolean out;
        final int size = this._pending.size();
        if (size > 0) {
            ContentHolder<ContentID, ContentType> holder = this._pending.remove(size - 1);
            this._loading.add(holder);
            holder.beginLoading();
            out = true;
        } else {
            out = false;
        }
        return out;
    }

    /**
     * Throws if the holder is already gone from _holders, so a holder is detached at most once per
     * attach.
     */
    private void detach(ContentHolder<ContentID, ContentType> holder) {
        if (this._holders.remove(holder.getContentID()) != null) {
            holder.detach(this);
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Tracks one item's state (PENDING, LOADING or READY), the handles that lock it, and its
     * provider. Subclasses start and cancel loads and report results through handleContentLoaded.
     */
    public static abstract class ContentHolder<ContentID, ContentType> implements IContentHolder<ContentType> {
        /**
         * Non-empty exactly while _isLocked is true: the first add locks and the last removal
         * unlocks.
         */
        private final HashSet<BaseContentHandle> _handles = new HashSet<BaseContentHandle>();
        private final ContentID _contentID;
        private ListViewContentProvider<ContentID, ContentType> _contentProvider;
        private boolean _isLocked = false;
        private boolean _isAttached = false;
        /**
         * True only while handleContentLocked runs inside registerHandle; handleContentLoaded
         * reads it to skip notifying when a load completes synchronously within that call.
         */
        private boolean _lockingNow;
        private ContentState _contentState = ContentState.PENDING;
        private ContentType _content = null;

        public ContentHolder(ContentID contentID) {
            this._contentID = contentID;
        }

        /**
         * A holder serves one provider at a time; attaching again without detaching throws.
         */
        protected void attach(ListViewContentProvider<ContentID, ContentType> contentProvider) {
            if (this._isAttached) {
                throw new IllegalStateException();
            }

            this._isAttached = true;
            this._contentProvider = contentProvider;
        }

        /**
         * Resets a LOADING or READY holder to PENDING, releasing its load or content and notifying
         * handles. A PENDING holder is only unhooked, and handles and the lock flag are kept.
         */
        protected void detach(ListViewContentProvider<ContentID, ContentType> contentProvider) {
            if (this._isAttached && this._contentProvider == contentProvider) {
                this._isAttached = false;
                this._contentProvider = null;
                switch (this._contentState) {
                    case LOADING:
                        this._contentState = ContentState.PENDING;
                        this.onAbortLoading();

                        this.notifyHandles();
                        break;
                    case READY:
                        this._contentState = ContentState.PENDING;
                        this.onRecycleContent(this._content);
                        this._content = null;

                        this.notifyHandles();
                        break;
                }
            } else {
                throw new IllegalStateException();
            }
        }

        /**
         * The state changes before onBeginLoading runs, so a subclass that finishes synchronously
         * can call handleContentLoaded from inside it.
         */
        protected void beginLoading() {
            if (this._isAttached && this._contentState == ContentState.PENDING) {
                this._contentState = ContentState.LOADING;
                this.onBeginLoading(this._contentID);
            } else {
                throw new IllegalStateException();
            }
        }

        /**
         * Unlike detach, this does not notify handles.
         */
        protected void abortLoading() {
            if (this._isAttached && this._contentState == ContentState.LOADING) {
                this._contentState = ContentState.PENDING;
                this.onAbortLoading();
            } else {
                throw new IllegalStateException();
            }
        }

        /**
         * Drops loaded content without notifying handles; throws unless the holder is attached and
         * READY.
         */
        public void clearContent() {
            if (this._isAttached && this._contentState == ContentState.READY) {
                this._contentState = ContentState.PENDING;
                this.onRecycleContent(this._content);
                this._content = null;
            } else {
                throw new IllegalStateException();
            }
        }

        /**
         * Throws when detached or when the handle is already registered. Only the first handle
         * calls the provider, which may start loading synchronously.
         */
        public void registerHandle(BaseContentHandle contentHandle) {
            if (this._isAttached && this._handles.add(contentHandle)) {
                if (!this._isLocked) {
                    this._isLocked = true;
                    this._lockingNow = true;
                    this._contentProvider.handleContentLocked(this);
                    this._lockingNow = false;
                }
            } else {
                throw new IllegalStateException();
            }
        }

        /**
         * When the last handle leaves, an attached holder reports to the provider, while a
         * detached one, such as after clear, releases its own state in cleanUp.
         */
        public void unregisterHandle(BaseContentHandle contentHandle) {
            if (this._isLocked && this._handles.remove(contentHandle)) {
                if (this._handles.size() == 0) {
                    this._isLocked = false;

                    if (this._isAttached) {
                        this._contentProvider.handleContentUnlocked(this);
                    } else {
                        this.cleanUp();
                    }
                }
            } else {
                throw new IllegalStateException();
            }
        }

        /**
         * Releases whatever the current state holds and returns to PENDING when no provider is
         * attached to do it.
         */
        private void cleanUp() {
            switch (this._contentState) {
                case LOADING:
                    this.onAbortLoading();
                    break;
                case READY:
                    this.onRecycleContent(this._content);
                    this._content = null;
                    break;
            }
            this._contentState = ContentState.PENDING;
        }

        ContentID getContentID() {
            return this._contentID;
        }

        public ContentState getContentState() {
            return this._contentState;
        }

        public ContentType getContent() {
            return this._content;
        }

        boolean isLocked() {
            return this._isLocked;
        }

        protected abstract void onBeginLoading(ContentID contentID);

        protected abstract void onAbortLoading();

        protected void onRecycleContent(ContentType content) {
        }

        /**
         * Throws unless LOADING, so a result arriving after abortLoading or detach is rejected.
         * The state is checked again after the provider call, because eviction may have detached
         * this holder and already notified its handles.
         */
        protected final void handleContentLoaded(ContentType content) {
            if (this._contentState == ContentState.LOADING) {
                this._contentState = ContentState.READY;
                this._content = content;

                this._contentProvider.handleContentLoaded(this);

                if (this._contentState == ContentState.READY && !this._lockingNow) {
                    this.notifyHandles();
                }
            } else {
                throw new IllegalStateException();
            }
        }

        /**
         * The single-handle path calls back without copying, since its iterator is never advanced
         * again.
         */
        private void notifyHandles() {
            final int handleCount = this._handles.size();
            if (handleCount > 0) {
                Iterator<BaseContentHandle> iterator = this._handles.iterator();
                if (handleCount == 1) {
                    iterator.next().handleContentStateChanged();
                } else {
                    // Copy first so handles may change the set from their callbacks
                    BaseContentHandle[] handles = new BaseContentHandle[handleCount];

                    int index = 0;
                    while (iterator.hasNext()) {
                        handles[index++] = iterator.next();
                    }

                    for (index = 0; index < handleCount; index++) {
                        handles[index].handleContentStateChanged();
                    }
                }
            }
        }
    }

    /**
     * Flags read by applyCachePolicy and the provider callbacks; clearLockedOnClear only gates
     * clearCache.
     */
    private static class CachePolicy {
        public final boolean handlesAllowed;
        public final boolean cachingAllowed;
        public final boolean transfersAllowed;
        public final boolean newTransfersAllowed;
        public final boolean clearLockedOnClear;

        public CachePolicy(boolean handlesAllowed, boolean cachingAllowed, boolean transfersAllowed, boolean newTransfersAllowed, boolean clearLockedOnClear) {
            this.handlesAllowed = handlesAllowed;
            this.cachingAllowed = cachingAllowed;
            this.transfersAllowed = transfersAllowed;
            this.newTransfersAllowed = newTransfersAllowed;
            this.clearLockedOnClear = clearLockedOnClear;
        }
    }

    /**
     * Only DESTROYED forbids handles, and only PAUSED and RESUMED allow transfers, with identical
     * flags.
     */
    private enum State {
        DESTROYED(new CachePolicy(false, false, false, false, false)),
        STOPPED(new CachePolicy(true, true, false, false, true)),
        PAUSED(new CachePolicy(true, true, true, true, true)),
        RESUMED(new CachePolicy(true, true, true, true, true));
        public final CachePolicy policy;

        private State(CachePolicy policy) {
            this.policy = policy;
        }
    }
}
